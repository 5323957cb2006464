/*
 * Does nothing while the activity is busy; otherwise it launches deletePostCoroutine for the feed,
 * tagged with the POST_DETAIL related screen, and observes the results with a
 * PostDetailEventObserver built with 3.
 */
package app.postdetail

import app.result.Result
import app.login2.CoroutineLauncher
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostEventWrapper

class ShareFeedAction(private val activity: PostDetailActivity, private val feed: ItemModelClassNewsFeed) : () -> Unit {
    override fun invoke() {
        if (!activity.isBusy()) {
            val liveData = CoroutineLauncher.launch<Result<*>> { deletePostCoroutine(this, activity.viewModel, feed, PostEventWrapper.RelatedScreens.POST_DETAIL) }
            liveData.observe(activity, PostDetailEventObserver(activity, 3))
        }
    }
}

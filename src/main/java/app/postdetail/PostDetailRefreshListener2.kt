/*
 * On confirmation of a NordeNixConfirmDialog, launches purchasePostCoroutine for the feed's post
 * id and observes its results with a PostDetailEventObserver built with 4, bound to the activity's
 * lifecycle.
 */
package app.postdetail

import app.result.Result
import app.drabezo.NordeNixConfirmDialog
import app.login2.CoroutineLauncher
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

class PostDetailRefreshListener2(
    private val activity: PostDetailActivity,
    private val feed: ItemModelClassNewsFeed
) : NordeNixConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        val liveData = CoroutineLauncher.launch<Result<*>> { purchasePostCoroutine(this, feed.postId, activity.viewModel) }
        liveData.observe(activity, PostDetailEventObserver(activity, 4))
    }
}

/*
 * Runs blockUserCoroutine for the post id in a LiveData-backed coroutine and hands its results to
 * a PostDetailViewCountObserver built with the post id and 1, bound to the activity's lifecycle.
 */
package app.postdetail

import app.result.Result
import app.login2.CoroutineLauncher
import sg.galreno.klive.screen.postDetail.PostDetailActivity

class LoadPostAction(private val activity: PostDetailActivity, private val postId: Int) : () -> Unit {
    override fun invoke() {
        val liveData = CoroutineLauncher.launch<Result<*>> { blockUserCoroutine(this, postId, activity.viewModel) }
        liveData.observe(activity, PostDetailViewCountObserver(activity, postId, 1))
    }
}

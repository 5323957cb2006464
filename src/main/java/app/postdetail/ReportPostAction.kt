/*
 * Takes a reason string and launches ReportPostSuspend with the stored post id and that reason,
 * observing its results through a PostDetailEventObserver built with 5.
 */
package app.postdetail

import app.result.Result
import app.login2.CoroutineLauncher
import sg.galreno.klive.screen.postDetail.PostDetailActivity

class ReportPostAction(private val activity: PostDetailActivity, private val postId: Int) : (String) -> Unit {
    override fun invoke(reason: String) {
        val liveData = CoroutineLauncher.launch<Result<*>> { ReportPostSuspend(this, postId, reason, activity.viewModel) }
        liveData.observe(activity, PostDetailEventObserver(activity, 5))
    }
}

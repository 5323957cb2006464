/*
 * Chooses between two post actions by the liked flag and skips both while the activity is busy.
 */
package app.postdetail

import app.result.Result
import app.login2.CoroutineLauncher
import sg.galreno.klive.screen.postDetail.PostDetailActivity

class ToggleFollowAction(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val liked: Boolean
) : () -> Unit {
    override fun invoke() {
        if (!activity.isBusy()) {
            // When liked is false, the report dialog opens with a ReportPostAction; when it is
            // true, UnReportPostSuspend runs and is observed with a PostDetailEventObserver built
            // with 2.
            if (!liked) {
                activity.showReportDialog(ReportPostAction(activity, postId))
            } else {
                val liveData = CoroutineLauncher.launch<Result<*>> { UnReportPostSuspend(this, activity.viewModel, postId) }
                liveData.observe(activity, PostDetailEventObserver(activity, 2))
            }
        }
    }
}

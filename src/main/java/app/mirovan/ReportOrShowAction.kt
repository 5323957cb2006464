/*
 * Toggles a report on a video, and does nothing while the host activity blocks actions. An already
 * reported video is unreported at once. Otherwise the activity's report dialog is shown, and the
 * chosen reason is sent with ReportPostCoroutine. Both requests run in the view model's scope.
 */
package app.mirovan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.model.KKVideoModel

class ReportOrShowAction(
    private val fragment: MiroVanFragment,
    private val video: KKVideoModel,
) : () -> Unit {
    override fun invoke() {
        if (fragment.isActionBlocked()) return

        if (video.isReport) {
            fragment.viewModel.viewModelScope.launch {
                UnReportPostCoroutine(fragment.viewModel, video).execute()
            }
        } else {
            (fragment.activity as? BaseActivity)?.showReportDialog {
                fragment.viewModel.viewModelScope.launch {
                    ReportPostCoroutine(
                        video = video,
                        reason = it,
                        viewModel = fragment.viewModel
                    ).execute()
                }
            }
        }
    }
}

/*
 * Reports post id with a reason, feeding each result into the LiveData via ReportPostCollector.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel

internal suspend fun ReportPostSuspend(
    liveData: LiveDataScope<Result<*>>,
    id: Int,
    reason: String,
    viewModel: PostDetailViewModel
) {
    val request = ReportPostRequestModel(id, reason)
    viewModel.postRepository.reportPost(request)
        .catch {
            ReportPostErrorHandler(it)
        }.collect(
            ReportPostCollector(
                liveData,
                viewModel,
                id
            )
        )
}

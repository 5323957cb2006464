/*
 * Withdraws the report on post id; repository errors are only logged, so the LiveData then gets no
 * further result.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch

internal suspend fun UnReportPostSuspend(
    liveData: LiveDataScope<Result<*>>,
    viewModel: PostDetailViewModel,
    id: Int
) {
    viewModel.postRepository.unReportPost(id)
        .catch { UnReportPostErrorHandler(it) }
        .collect(UnReportPostCollector(liveData, viewModel, id))
}

/*
 * Asks the repository to count a view on video post id and relays results to the LiveData;
 * failures are only logged.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch

internal suspend fun UpdateVideoViewCountSuspend(
    liveData: LiveDataScope<Result<*>>,
    viewModel: PostDetailViewModel,
    id: Int
) {
    viewModel.postRepository.updateVideoPostViewCount(id)
        .catch { UpdateVideoViewCountErrorHandler(it) }
        .collect(UpdateVideoViewCountCollector(liveData))
}

/*
 * Blocks one user through the view model's user repository and forwards each result the flow emits
 * to the LiveData scope.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel

suspend fun blockUserCoroutine(
    liveDataScope: LiveDataScope<Result<*>>,
    userId: Int,
    viewModel: PostDetailViewModel
) {
    val requestModel = BlockUserRequestModel(blockUserId = userId)
    viewModel.userRepository.blockUser(requestModel)
        .catch {
            Logger2.log(it)
        }
        .collect {
            liveDataScope.emit(it)
        }
}

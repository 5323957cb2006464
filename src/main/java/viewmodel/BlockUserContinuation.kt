/*
 * Sends a block request for one user through the view model's user repository and forwards each
 * result to the LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel

class BlockUserContinuation(
    private val userId: Int,
    private val viewModel: StreamViewModel
) {

    suspend operator fun invoke(collector: LiveDataScope<Result<*>>) {
        val blockUserRequestModel = BlockUserRequestModel(blockUserId = userId)
        // If the flow fails, the handler only logs the error and emits nothing, so the LiveData
        // gets no error value and collection ends.
        viewModel.userRepository.blockUser(blockUserRequestModel)
            .catch(BlockUserErrorHandler()::invoke)
            .collect(BlockUserCollector(collector))
    }
}

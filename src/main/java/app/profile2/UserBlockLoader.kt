/*
 * Sends a block request for one user id through the profile view model's repository and re-emits
 * every result into the calling LiveData scope; flow errors are only logged.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel

suspend fun LiveDataScope<Result<Boolean>?>.blockUser(
    userId: Int,
    viewModel:UserProfileViewModel
) {
    val model = BlockUserRequestModel(blockUserId = userId)
    viewModel.userRepository.blockUser(model)
        .catch { e -> Logger2.logError(e) }
        .collect { result: Result<Boolean> -> emit(result) }
}

/*
 * Asks the app-layer repository to leave the private chat with the view model's current partner
 * and logs the outcome of each emitted result.
 */
package app.chat4

import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.Logger

class LeavePrivateChatJob(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        viewModel
            .appLayerRepository
            .leavePrivateChat(viewModel.partnerUserId)
            .catch { Logger.error(it) }
            .collect { result ->
                when(result) {
                    is Result.Success -> Logger.log("leavePrivateChat | success | ${result.data}")
                    is Result.GenericError -> Logger.log("leavePrivateChat | error | ${result.code} | ${result.message}")
                    // Idle is logged as a network error, while Loading is ignored.
                    Result.Idle -> Logger.log("leavePrivateChat | error | network")
                    Result.Loading -> {}
                }
            }
    }
}

/*
 * Sends a bet through the repository, only logs upstream errors, and posts each emitted result to
 * userBet.
 */
package app.chat2

import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel

suspend fun userBetCoroutine(
    viewModel: GameDialogViewModel,
    request: UserBetRequestModel
) {
    viewModel.gameRepository.userBet(request).catch { Logger2.error(it) }
        .collect { viewModel.userBet.setValue(it) }
}

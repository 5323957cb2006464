/*
 * Makes the same repository bet call, but posts each emitted result to userBetTracking; upstream
 * errors are only logged.
 */
package app.chat2

import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel

suspend fun userRepeatBetCoroutine(
    viewModel: GameDialogViewModel,
    request: UserBetRequestModel
) {
    viewModel.gameRepository.userBet(request).catch { Logger2.error(it) }
        .collect { viewModel.userBetTracking.setValue(it) }
}

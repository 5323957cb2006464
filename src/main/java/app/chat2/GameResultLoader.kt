/*
 * Collects the result for one id into the view model's gameResult; setValue means callers must run
 * on the main thread.
 */
package app.chat2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger

suspend fun loadGameResult(viewModel: GameDialogViewModel, gameId: Int) {
    viewModel.gameRepository.getGameResult(gameId)
        .catch { Logger.error(it) }
        .collect { viewModel.gameResult.setValue(it) }
}

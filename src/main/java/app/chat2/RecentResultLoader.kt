/*
 * Collects recent results into the view model's recentResults; call on the main thread, and flow
 * errors are only logged.
 */
package app.chat2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger

suspend fun loadRecentResult(viewModel: GameDialogViewModel) {
    viewModel.gameRepository.getRecentResults()
        .catch { Logger.error(it) }
        .collect { viewModel.recentResults.setValue(it) }
}

/*
 * Streams the result of clearing the history of the view model's chatId into a LiveData builder,
 * logging errors.
 */
package app.chat4

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch

suspend fun LiveDataScope<Result<Any>>.clearHistory(viewModel: ChatViewModel) {
    viewModel.appLayerRepository.clearHistory(viewModel.chatId)
        .catch { Logger2.error(it) }
        .collect { emit(it) }
}

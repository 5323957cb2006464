/*
 * Mutes the view model's chat through the app-layer repository, forwarding every emitted result to
 * the LiveData scope and logging upstream exceptions.
 */
package app.chat4

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.Logger

class MuteChatJob(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke(liveData: LiveDataScope<Result<*>>) {
        viewModel.appLayerRepository.mute(viewModel.chatId)
            .catch { Logger.error(it) }
            .collect {
                liveData.emit(it)
            }
    }
}

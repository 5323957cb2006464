/*
 * Unmutes the chat named by the view model's chatId and forwards each result of the repository
 * flow into the given LiveData scope. An exception from the flow is logged and stops collection,
 * so no error result reaches the LiveData for it.
 */
package app.chat4

import androidx.lifecycle.LiveDataScope
import app.result.Result
import cv.a_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class UnMuteChatCoroutine(private val viewModel: ChatViewModel) {

    suspend operator fun invoke(liveData: LiveDataScope<Result<Boolean>>) {
        viewModel.appLayerRepository.unMute(viewModel.chatId)
            .catch { error: Throwable ->
                UnMuteErrorHandler.handle(error)
            }
            .collect(UnMuteResultCollector(liveData))
    }

    object UnMuteErrorHandler {
        fun handle(error: Throwable) {
            a_2.b(error)
        }
    }

    class UnMuteResultCollector(
        private val liveData: LiveDataScope<Result<Boolean>>
    ) : FlowCollector<Result<Boolean>> {
        override suspend fun emit(value: Result<Boolean>) {
            liveData.emit(value)
        }
    }
}

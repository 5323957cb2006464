/*
 * Uploads the given chat messages for one stream through the repository and forwards each result
 * to a LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

class UploadAchievedMessagesTask(private val viewModel: StreamViewModel, private val streamId: String, private val messages: List<ChatMessageModel>) {
    suspend fun invoke(liveDataScope: LiveDataScope<Result<*>>) {
        // An upstream error is logged and ends the flow, so observers get no result for that
        // failure.
        viewModel.streamRepository
            .uploadAchievedMessages(
                streamId = streamId,
                messages = messages
            )
            .catch { error -> Logger2.error(error) }
            .collect { result -> liveDataScope.emit(result) }
    }
}

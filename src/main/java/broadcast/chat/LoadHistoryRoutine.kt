/*
 * Loads one page of a broadcast's chat history, maps it to chat messages through
 * HistoryMapCollector, and publishes each status to the view model's mutable messages. The view
 * model's page field acts as the cursor: it is reset to 0 on refresh and set to nextId after each
 * success, so overlapping calls would read the same cursor.
 */
package broadcast.chat

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastChatHistoryRequest
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

internal class LoadHistoryRoutine(
    private val refresh: Boolean,
    private val viewModel: BroadcastChatViewModel,
    private val broadcastId: Int,
) {
    suspend operator fun invoke() {
        if (refresh) viewModel.page = 0
        val request =
            BroadcastChatHistoryRequest(broadcastId, viewModel.page)

        viewModel.repository.getBroadcastChats(request)
            .catch { er ->
                Logger2.log(er)
            }.collect(HistoryMapCollector(FlowCollector { status ->
                if (status is Result.Success) viewModel.page = (status.data as BaseDataPagingResponseModel<*>).nextId
                @Suppress("UNCHECKED_CAST")
                viewModel.mutableMessages.value = status as Result<BaseDataPagingResponseModel<ChatMessageModel>>
            }, viewModel, refresh))
    }
}

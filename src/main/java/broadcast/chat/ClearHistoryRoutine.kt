/*
 * Asks the view model's repository to clear one broadcast's chats and re-emits every result of
 * that flow into the given LiveData scope.
 */
package broadcast.chat

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BroadcastIdRequest

internal class ClearHistoryRoutine(
    private val viewModel: BroadcastChatViewModel,
    private val broadcastId: Int,
) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        val request =
            BroadcastIdRequest(broadcastId)

        viewModel.repository.clearBroadcastChats(request)
            .catch { er ->
                Logger2.log(er)
            }.collect {
                scope.emit(it)
            }
    }
}

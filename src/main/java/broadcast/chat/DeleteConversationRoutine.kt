/*
 * Deletes a single broadcast through the view model's repository and relays each result of that
 * flow into the supplied LiveData scope.
 */
package broadcast.chat

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BroadcastDeleteRequest

internal class DeleteConversationRoutine(private val viewModel: BroadcastChatViewModel, private val broadcastId: Int) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        val request =
            BroadcastDeleteRequest(false, listOf(broadcastId))

        viewModel.repository
            .deleteBroadcast(request)
            .catch { er ->
                Logger2.log(er)
            }.collect {
                scope.emit(it)
            }
    }
}

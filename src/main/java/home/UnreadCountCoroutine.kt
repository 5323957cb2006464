package home

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.UnreadMessageCount
import sg.galreno.lib.streaming.model.request.ConversationRequestModel

/**
 * Emits the unread private message count behind the messenger badge: the sum over the first page
 * of conversations. Other results pass through unchanged.
 */
class UnreadCountCoroutine(private val viewModel: HomeViewModel) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.repository.getConversations(ConversationRequestModel())
            .catch { Logger2.logError(it) }
            .collect { result ->
                scope.emit(if (result is Result.Success) {
                    Result.Success(UnreadMessageCount(result.data.result.orEmpty().sumOf { it.unreadMessageCount }))
                } else result)
            }
    }
}

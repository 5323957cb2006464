/*
 * Sits between a repository flow and a downstream collector. It turns each paged result of message
 * items into a paged result of conversation models and passes it on. Success values are mapped
 * item by item, errors keep their code and message, and Loading and Idle pass through unchanged.
 * The view model's current user sets each item's messageSeen flag. The refresh flag given at
 * construction marks the page as refreshed.
 */
package app.chat4

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.MessageItemModelClass

class ConversationMappingCollector(
    private val downstream: FlowCollector<Result<BaseDataPagingResponseModel<ConversationModel>>>,
    private val viewModel: ConversationViewModel,
    private val refresh: Boolean
) : FlowCollector<Result<BaseDataPagingResponseModel<MessageItemModelClass>>> {

    override suspend fun emit(value: Result<BaseDataPagingResponseModel<MessageItemModelClass>>) {
        val mapped: Result<BaseDataPagingResponseModel<ConversationModel>> = when (value) {
            is Result.Success -> {
                // A null result list stays null here and becomes an empty list in the rebuilt page
                // model.
                val result: List<ConversationModel>? = value.data.result?.map { messageItem ->
                    ConversationModel(
                        id = messageItem.id,
                        messageType = messageItem.messageType,
                        text = messageItem.messageContent.orEmpty(),
                        created = messageItem.created,
                        seen = messageItem.unreadMessageCount <= 0,
                        messageCount = messageItem.unreadMessageCount,
                        messageSeen = viewModel.currentUser.userId == messageItem.messageUserSend,
                        type = messageItem.type,
                        users = messageItem.users,
                        name = messageItem.name,
                        image = messageItem.image,
                        messageUserSend = messageItem.messageUserSend,
                        isMuted = messageItem.isMuted
                    )
                }

                // A refresh sets isRefreshed on the incoming page before it is copied. Without a
                // refresh, the incoming isRefreshed value is kept as it is.
                if (refresh) {
                    value.data.isRefreshed = refresh
                }

                val conversationModel = BaseDataPagingResponseModel(
                    nextId = value.data.nextId,
                    isEnd = value.data.isEnd,
                    totalRecords = value.data.totalRecords,
                    result = result ?: emptyList(),
                    isRefreshed = value.data.isRefreshed
                )

                Result.Success(conversationModel)
            }
            is Result.GenericError -> {
                Result.GenericError(value.code, value.message)
            }
            Result.Loading -> {
                Result.Loading
            }
            Result.Idle -> {
                Result.Idle
            }
        }
        // Every variant is forwarded, so the downstream also receives Loading, Idle and error
        // results.
        downstream.emit(mapped)
    }
}

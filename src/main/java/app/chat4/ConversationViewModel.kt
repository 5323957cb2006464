/*
 * Holds the conversation list state and turns incoming chat messages into single-conversation
 * updates. Paged results are posted into mutableConversations and exposed read-only through
 * conversations. nextId holds the paging cursor that GetConversationsCoroutine reads and writes.
 * As the chat manager's message listener, the view model builds a ConversationModel for each
 * received message whose user can be resolved, and publishes it through latestMessage.
 */
package app.chat4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.club.launch.BaseDrMaviViewModel
import app.chat3.ChatController
import app.chat3.MessageListener
import app.result.Result
import com.google.gson.Gson
import cv.a_2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

@HiltViewModel
class ConversationViewModel  @Inject constructor(
    val repository: AppLayerRepository,
    gson: Gson ,
    val chatManager: ChatController
) : BaseDrMaviViewModel(), MessageListener {

    /**
     * Starts at 0 and is reset to 0 on refresh. Each successful page replaces it with that page's
     * nextId.
     */
    var nextId = 0
    val mutableConversations = MutableLiveData<Result<BaseDataPagingResponseModel<ConversationModel>>>()
    val conversations: LiveData<Result<BaseDataPagingResponseModel<ConversationModel>>> = mutableConversations
    val latestMessage = MutableLiveData<ConversationModel>()

    val muteStatus: LiveData<Result<Boolean>> = MutableLiveData<Result<Boolean>>()

    /**
     * Read once at construction. The !! throws if no cached user is stored, so the view model
     * cannot be created without one.
     */
    override val currentUser: UserModel = preferenceStorage.cachedUserInfo!!

    override fun onMessageReceived(
        chatMessageModel: ChatMessageModel,
        receiver: ChatUserInfo?
    ) {
        // Ownership is decided by comparing user names, not user ids.
        val isOwner = chatMessageModel.senderUserName == currentUser.userName
        // Own messages show the receiver, others show the sender
        val user:ChatUserInfo? = if( isOwner ) receiver?.run{
            ChatUserInfo(userId, username, displayName, avatarUrl)
        } ?: run {
            // For an own message with no receiver, this logs and yields null, so no update is
            // published for that message.
            a_2.b.a("isOwner = $isOwner but receiver is null")
            null
        } else ChatUserInfo(chatMessageModel.senderUserId, chatMessageModel.senderUserName, chatMessageModel.senderDisplayName, chatMessageModel.senderAvatar)

        user?.let{
            // created is left empty. A message from someone else gives seen false, messageCount 1
            // and messageSeen false. An own message gives seen true, 0 and true.
            val latestMessageUpdate = ConversationModel(
                id = chatMessageModel.groupId,
                messageType = chatMessageModel.messageType,
                text = chatMessageModel.message ?: "",
                created = "",
                seen = isOwner,
                messageCount = if(isOwner) 0 else 1,
                messageSeen = isOwner,
                type = chatMessageModel.groupType,
                users = listOf(it),
                name = it.displayName,
                image = it.avatarUrl ?: "",
                messageUserSend = it.userId
            )
            // Callbacks come on the chat client's thread; LiveData is set on the main one.
            viewModelScope.launch { latestMessage.value = latestMessageUpdate }
        }

    }

}

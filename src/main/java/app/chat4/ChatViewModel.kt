/*
 * Backs a chat screen. It holds the partner and chat identifiers that callers fill in, builds
 * outgoing SimpleMessageModel payloads from them and the current user, and exposes results through
 * LiveData. A sent message goes to the repository first and, on success, is handed to
 * SendMessageJob on an IO coroutine. Read receipts go both through chatManager and the repository.
 * History is paged with a private cursor taken from each response's nextId, and the lateinit
 * partnerUserName must be set before attachChatListeners runs or the view model is cleared.
 */
package app.chat4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.chat3.ChatController
import app.chat3.MessageListener
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.SimpleMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.model.request.ConversationRequestModel
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder
import sg.galreno.lib.streaming.model.request.SaveChatRequestModel

class ChatViewModel(
    val appLayerRepository: AppLayerRepository,
    private val gson: Gson,
    val chatManager: ChatController
) : BaseViewModel(), MessageListener {
    /**
     * Written only by loadHistory; observers read it through historyLiveData, which exposes the
     * same object as read-only.
     */
    private val historyData = MutableLiveData<Result<BaseDataPagingResponseModel<ChatMessageModel>>>()
    val historyLiveData: LiveData<Result<BaseDataPagingResponseModel<ChatMessageModel>>> = historyData
    /**
     * Set to true by saveChatMessage when saving fails with code 2001; never reset here.
     */
    val limitReached = MutableLiveData<Boolean>()
    val newMessage = MutableLiveData<ChatMessageModel>()
    var initialIndex = currentUserId
    /**
     * Read once at construction; the !! throws if there is no current user, so the view model
     * cannot be built before one exists.
     */
    val user: UserModel = currentUser!!
    /**
     * Stays -1 until a caller sets it; buildSimpleMessage, saveChatMessage, seenMessage and
     * clearHistory read it at call time.
     */
    var chatId = -1
    lateinit var partnerUserName: String
    var partnerUserId = -1
    lateinit var partnerDisplayName: String
    var chatSubject = ""
    var unreadCount = 0
    var isGroupChat = false
    var muted = false
    /**
     * Cursor for loadHistory: 0 for the first page, then the nextId of the last successful
     * response.
     */
    private var page = 0
    /**
     * Reads chatId, isGroupChat and partnerUserId at call time, so those must be set first; the
     * sender fields come from the user captured at construction.
     */
    fun buildSimpleMessage(
        message: String,
        messageId: Long,
        messageType: Int = 1000,
        replyMessages: List<String> = emptyList()
    ): SimpleMessageModel {
        return SimpleMessageModel(
            chatId = chatId,
            isGroup = isGroupChat,
            message = message,
            messageId = messageId,
            messageType = messageType,
            userAvatar = user.avatarUrl,
            userDisplayName = user.displayName,
            userId = user.userId,
            userName = user.userName,
            replyMessages = replyMessages,
            receiverId = partnerUserId
        )
    }

    override fun onCleared() {
        detachChatListeners()
    }

    fun attachChatListeners() {
        viewModelScope.launch(Dispatchers.IO) {
            // Registers this view model as listener for partnerUserName; the lateinit name must be
            // set before this coroutine runs or it throws.
            chatManager.sendCommand(partnerUserName, this@ChatViewModel)
        }
    }

    fun detachChatListeners() {
        // A fresh scope is used because viewModelScope is already cancelled when onCleared calls
        // this, so a launch there would never run.
        CoroutineScope(Dispatchers.IO).launch {
            chatManager.subscribeTopic(partnerUserName, this@ChatViewModel)
        }
    }

    fun saveChatMessage(
        message: String,
        messageAttachement: File?,
        duration: Int?,
        thumbnail: File?
    ) {
        viewModelScope.launch {
            val messageModel = buildSimpleMessage(
                message = message,
                messageId = -1
            )
            val jsonMessage = gson.toJson(messageModel)
            // The attachment is passed as audio, alongside the optional thumbnail and duration;
            // the message model travels as its Gson JSON.
            val requestModel: CustomMultiPartBodyBuilder = SaveChatRequestModel(
                audio = messageAttachement,
                chatThumb = thumbnail,
                message = jsonMessage,
                chatId = chatId,
                duration = duration
            )
            appLayerRepository.savedChat(requestModel.build())
                .catch { Logger2.log(it) }
                .collect {
                    when (it) {
                        is Result.Success -> {
                            val history = it.data
                            // SendMessageJob runs only after the save succeeds, on IO, with the
                            // response data.
                            viewModelScope.launch(Dispatchers.IO) {
                                SendMessageJob(
                                    this@ChatViewModel,
                                    message,
                                    history
                                )()
                            }
                        }

                        is Result.GenericError -> {
                            // Only code 2001 is acted on; other errors, loading states and thrown
                            // exceptions, which catch only logs, change nothing.
                            if (it.code == 2001) {
                                limitReached.value = true
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * The conversation with the partner, found in the user's conversation list (ChatActivity takes
     * its id and mute state); nothing is emitted for a chat not started yet.
     */
    fun conversation(): LiveData<Result<ConversationModel>> = liveData {
        val request = ConversationRequestModel()
        // Walks the conversation pages until a match, a failure or the last page; e.g. if the
        // partner first appears on page two, page one has no match, isEnd is false, nextId moves
        // the request on, and page two emits.
        while (true) {
            // Anything but a final Success, including an empty flow or a logged error, ends the
            // block without emitting.
            val page = (appLayerRepository.getConversations(request).catch { Logger2.log(it) }.lastOrNull() as? Result.Success)?.data
                ?: return@liveData
            // Takes the first conversation on the page whose users include partnerUserId, whether
            // or not it is a group.
            page.result?.firstOrNull { item -> item.users.any { it.userId == partnerUserId } }?.let {
                // The seventh argument is true when the current user sent the last message.
                emit(Result.Success(ConversationModel(it.id, it.messageType, it.messageContent, it.created, it.isRead,
                    it.unreadMessageCount, it.messageUserSend == user.userId, it.type, it.users, it.name, it.image, it.messageUserSend, it.isMuted)))
                return@liveData
            }
            if (page.isEnd) return@liveData
            request.nextId = page.nextId
        }
    }

    /** Loads the history with the partner: from the first page on refresh, else the next page. */
    fun loadHistory(refresh: Boolean) {
        // A refresh resets the cursor; otherwise the nextId saved from the previous page is used.
        if (refresh) page = 0
        viewModelScope.launch {
            appLayerRepository.getChatHistory(partnerUserId, page)
                .catch { Logger2.log(it) }
                .collect {
                    if (it is Result.Success) {
                        // Advances the cursor and tags the page so observers can tell a refresh
                        // from an appended page.
                        page = it.data.nextId
                        it.data.isRefreshed = refresh
                    }
                    // Errors and other results are posted too, so observers see every state.
                    historyData.value = it
                }
        }
    }

    override fun onMessageReceived(chatMessageModel: ChatMessageModel, from: ChatUserInfo?) {
        viewModelScope.launch {
            // Set inside viewModelScope, whose default dispatcher is the main thread, as
            // LiveData.value requires.
            newMessage.value = chatMessageModel
        }
    }

    fun seenMessage(historyModel: ChatMessageModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 300 ms before sending the seen notice.
            delay(300)
            val model = buildSimpleMessage(
                message = historyModel.message ?: "",
                messageId = historyModel.messageId,
                messageType = 1002
            )
            chatManager.sendChatMessage(
                model.convertToMessageModel(),
                ChatUserInfo(
                    partnerUserId,
                    partnerUserName,
                    partnerDisplayName,
                    chatSubject
                )
            )
            // Also records the read on the server; collect() with no action only runs the flow,
            // and catch logs any failure.
            appLayerRepository.seenMessage(historyModel.messageId, chatId.toLong())
                .catch {
                    Logger2.log(it)
                }.collect()
        }
    }
}

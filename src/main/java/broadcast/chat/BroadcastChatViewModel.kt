/*
 * Turns server chat history entries into ChatMessageModel objects with device-local dates and
 * epoch timestamps, and sends broadcast chat messages built from the current user. The user is
 * captured from currentUser when the view model is constructed, and saveChatMessage reads it
 * later. saveChatMessage wraps the message text as JSON, hands the request to the repository and
 * relays each result through a LiveData. messages is the read-only view of mutableMessages.
 */
package broadcast.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import com.google.gson.Gson
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastChatRequestModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.SimpleMessageModel
import sg.galreno.lib.streaming.model.request.ChatHistory

/**
 * Chat history is delivered through messages; user is read once, at construction.
 */
class BroadcastChatViewModel(
    internal val repository: AppLayerRepository,
    private val gson: Gson
) : BaseViewModel() {


    /**
     * Internal so code in the same module can post results, while outside callers see only
     * messages.
     */
    internal val mutableMessages = MutableLiveData<Result<BaseDataPagingResponseModel<ChatMessageModel>>>() // LiveData olarak dışarıya açılacak.
    val messages: LiveData<Result<BaseDataPagingResponseModel<ChatMessageModel>>> = mutableMessages



    /**
     * Parses created as UTC and reformats it in the device zone with the same pattern. For
     * example, 10:00:00.000 UTC on a UTC+3 device becomes 13:00:00.000 with the literal Z kept. It
     * then parses that local string back to get the timestamp.
     */
    fun toChatMessageModel(model: ChatHistory): ChatMessageModel {
        // Server dates are UTC; convert them to the device's time zone, keeping the same format
        val format = SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        val deviceCreatedDate: String? = try {
            format.timeZone = TimeZone.getTimeZone("UTC")
            val parsed = format.parse(model.created)
            if (parsed != null) {
                format.timeZone = TimeZone.getDefault()
                format.format(parsed)
            } else {
                null
            }
        } catch (e: ParseException) {
            // A created value that does not match the pattern leaves deviceCreatedDate null.
            null
        }
        val chatMessageModel = ChatMessageModel(
            userId = model.sender.userId,
            userName = model.sender.username,
            displayName = model.sender.displayName,
            userImg = model.sender.avatarUrl,
            message = model.messageBody,
            messageId = model.id,
            isMine = model.sender.userId == currentUserId,
            createdDate = deviceCreatedDate,
            receivers = model.receivers.toList(),
            media = model.media
        )
        // Relies on the conversion above having succeeded; a null createdDate makes this throw.
        val createdDate = chatMessageModel.createdDate!!
        val date: Date? = try {
            // This formatter uses the device zone, matching the zone used to write createdDate, so
            // the timestamp equals the original UTC instant.
            SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(createdDate)
        } catch (e: ParseException) {
            null
        }
        // Milliseconds since the epoch, or 0 if the local string fails to parse.
        chatMessageModel.timeStamp = date?.time ?: 0L
        return chatMessageModel
    }

    fun saveChatMessage(
        type: Int,
        message: String,
        image: File?,
        duration: Int?,
        audio: File?
    ): LiveData<Result<ChatHistory>> = liveData {

        // Sender fields come from the user captured at construction. messageId and receiverId are
        // fixed values here.
        val simpleMessageModel = SimpleMessageModel(
            color = 0,
            isDeleted = false,
            message = message,
            messageId = -1,
            receiverId = 1000,
            userAvatar = user.avatarUrl,
            userDisplayName = user.displayName,
            userId = user.userId,
            userName = user.userName,
            userLevels = emptyList()
        )
        val broadcastChatRequestModel = BroadcastChatRequestModel(
            image,
            audio,
            gson.toJson(simpleMessageModel),
            type,
            duration
        )
        repository.sendBroadcastChat(broadcastChatRequestModel.build())
            .catch {
                Logger.error(it)
            }.collect {
                emit(it)
            }
    }

    /**
     * Property initializers run at construction, so a null currentUser throws when the view model
     * is created.
     */
    private val user: UserModel = currentUser!!
    var page = 0
}

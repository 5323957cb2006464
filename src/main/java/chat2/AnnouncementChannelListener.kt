/*
 * Turns events from the announcement channel into calls on the owning chat manager. Joins and
 * leaves go to every user listener with a user model built from the member id and an empty second
 * argument. Incoming text is parsed as JSON and routed by its messageType field to one of four
 * gift-like model classes through the owner's Gson. The result is handed to the owner's
 * announcement listeners. Any other type, a parse failure or a null result ends handling silently.
 */
package chat2

import app.logging3.Logger2
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import org.json.JSONObject
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel

internal class AnnouncementChannelListener(val owner: AgoraChatManager) : RtmChannelListener {

    override fun onMemberJoined(member: RtmChannelMember) {
        owner.userListeners.forEach {
            it.onUserJoined(owner.createUserModel(member.userId.toString(), ""), member.channelId.toString())
        }
    }

    override fun onMemberLeft(member: RtmChannelMember) {
        owner.userListeners.forEach {
            it.onUserLeft(owner.createUserModel(member.userId.toString(), ""), member.channelId.toString())
        }
    }

    override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember?) {

        Logger2.info("ONMESSAGE Announcement ${member?.channelId}")
        // A message with no text is dropped before any parsing.
        val text: String = message.text ?: return
        Logger2.tree.log(text)
        val chatMessageModel = try {
            val messageJson = JSONObject(text)
            // optInt yields 0 when messageType is missing or not numeric, which falls into the
            // else branch and drops the message.
            when (messageJson.optInt("messageType")) {
                9 -> owner.gson.fromJson(text, GiftMessageModel::class.java)
                10 -> owner.gson.fromJson(text, SurpriseGiftMessageModel::class.java)
                12 -> owner.gson.fromJson(text, RedPackageMessageModel::class.java)
                15 -> owner.gson.fromJson(text, ValnoToMessageModel::class.java)
                else -> return
            }
        } catch (err: Exception) {
            // Malformed JSON and Gson failures are logged and end handling here, so no listener
            // sees a partial message.
            Logger2.error(err)
            return
        } ?: return
        owner.notifyAnnouncementMessageListeners(chatMessageModel)
    }

    override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {
    }

    override fun onMemberCountUpdated(count: Int) {
    }
}

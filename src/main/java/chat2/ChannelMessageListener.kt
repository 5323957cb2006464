/*
 * Listens on one room channel and feeds the owner's shared state. Member count updates are posted
 * to the owner's concurrentUsers holder. Joins by ids that pass isRegularUser are recorded in
 * joinedCrossMembers and announced, and leaves of recorded ids are removed and reported with a
 * placeholder user. Incoming text is parsed as JSON, mapped by messageType to a model class,
 * stamped with this listener's channel id and sent to the owner's system message listeners.
 * MembersQueryCallback also adds to joinedCrossMembers, so joins and leaves here keep that
 * collection in step with queried member lists.
 */
package chat2

import app.logging3.Logger2
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import org.json.JSONObject
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.BlockMessageModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.CommandMessageModel
import sg.galreno.lib.streaming.model.chat.ConcurrentUsersCountModel
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.TelvoTraPurchaseMessageModel
import sg.galreno.lib.streaming.model.chat.LikeMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.MvpMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.StatisticsMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel

internal class ChannelMessageListener(val owner: AgoraChatManager, val channelId: String) :
    RtmChannelListener {

    override fun onMemberCountUpdated(count: Int) {
        owner.concurrentUsers.postValue(ConcurrentUsersCountModel(2, count))
    }

    override fun onMemberJoined(member: RtmChannelMember?) {
        Logger2.tree.log("Main ${member?.userId} ${member?.channelId}")
        // A null member or an id rejected by isRegularUser is ignored, so only accepted users
        // enter the tracked collection.
        if (member != null && owner.isRegularUser(member.userId)) {
            owner.joinedCrossMembers.add(member.userId)
            // Both the channel the member reports and the channel this listener was built for are
            // passed on.
            owner.notifyCrossMemberJoined(member.userId, member.channelId, channelId, 0)
        }
    }

    override fun onMemberLeft(member: RtmChannelMember?) {
        Logger2.tree.log("onMemberLeft | MEMBER LEFT ${member?.userId}")
        if (member?.userId == owner.userId) {
            // check if mine, then stop.
            return
        }
        val userId = member?.userId.toString()
        // Only ids recorded on join or by a members query are reported as leaving, so an untracked
        // member produces no callback.
        if (owner.joinedCrossMembers.contains(userId)) {
            Logger2.tree.log("onMemberLeft | remove ${member?.userId} from watching list")
            // No profile lookup is done here: the leaving user is described by a placeholder whose
            // user and display names are both the raw id.
            val placeHolderUserModel = UserModel(userName = userId, displayName = userId)
            // The id is removed before listeners run, so a listener that reads joinedCrossMembers
            // already sees the user gone.
            owner.joinedCrossMembers.remove(userId)
            owner.userListeners.forEach { listener ->
                listener.onUserLeft(placeHolderUserModel, member?.channelId.toString())
            }
        }
    }

    override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember?) {

        Logger2.info("ONMESSAGE NORMAL ${member?.channelId}")
        val text: String = message.text ?: return
        Logger2.tree.log(text)
        // The as? cast turns any parsed object that is not a ChatMessageModel into null, and the
        // elvis after the catch then returns early. JSON errors are logged and dropped the same
        // way.
        val chatMessageModel = try {
            val messageJson = JSONObject(text)
            @Suppress("UNCHECKED_CAST")
            when (messageJson.optInt("messageType")) {
                1 -> owner.gson.fromJson(text, ChatMessageModel::class.java)
                2 -> owner.gson.fromJson(text, StatisticsMessageModel::class.java)
                3 -> owner.gson.fromJson(text, LikeMessageModel::class.java)
                6 -> owner.gson.fromJson(text, FloatingTextModel::class.java)
                7 -> owner.gson.fromJson(text, GiftMessageModel::class.java)
                8 -> owner.gson.fromJson(text, TelvoTraPurchaseMessageModel::class.java)
                15 -> owner.gson.fromJson(text, ValnoToMessageModel::class.java)
                10 -> owner.gson.fromJson(text, SurpriseGiftMessageModel::class.java)
                11 -> owner.gson.fromJson(text, PokeMessageModel::class.java)
                12 -> owner.gson.fromJson(text, RedPackageMessageModel::class.java)
                13 -> owner.gson.fromJson(text, MvpMessageModel::class.java)
                202, 204, 205 -> owner.gson.fromJson(text, CommandMessageModel::class.java)
                203 -> owner.gson.fromJson(text, BlockMessageModel::class.java)
                212, 402, 407, 404, 405, 409, 410 -> owner.gson.fromJson(text, CommandMessageModel::class.java)
                500, 501 -> owner.gson.fromJson(text, PKSignalMessage::class.java)
                else -> owner.gson.fromJson(text, ChatMessageModel::class.java)
            } as? ChatMessageModel
        } catch (err: Exception) {
            Logger2.error(err)
            return
        } ?: return
        // The listener's own channel id overwrites any channelId parsed from the message, so
        // listeners can tell which room it came from.
        chatMessageModel.channelId = channelId
        owner.notifySystemMessageListeners(chatMessageModel)
    }

    override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {
    }
}

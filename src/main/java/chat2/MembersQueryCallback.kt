/*
 * Handles the member list returned by a channel query. Members are filtered by isRegularUser and
 * recorded in the owner's joinedCrossMembers. Each becomes a user model with a profile image url
 * and the query's index as channelType. Listeners hear the batch only when it is not empty, and a
 * null list or a failure does nothing.
 */
package chat2

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelMember
import sg.galreno.lib.streaming.model.UserModel

internal class MembersQueryCallback(val owner: AgoraChatManager, val index: Int, val channelId: String) :
    ResultCallback<Any?> {

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val members = result as List<RtmChannelMember>?
        members?.let {
            // asReversed gives a reversed view, so members [a, b, c] are reported as [c, b, a].
            val watchableMembers = it.asReversed().filter {
                owner.isRegularUser(it.userId)
            }
            val updatedUsers = watchableMembers.map {
                owner.joinedCrossMembers.add(it.userId)
                val name = it.userId
                val avatarUrl = owner.profileImageUrl(it.userId)
                UserModel(userName = it.userId, displayName = name, avatarUrl = avatarUrl, channelType = index)
            }


            if (updatedUsers.isNotEmpty()) {
                owner.userListeners.forEach { listener ->
                    listener.onUsersUpdated(updatedUsers, channelId)
                }
            }
        }
    }

    override fun onFailure(error: ErrorInfo?) {

    }
}

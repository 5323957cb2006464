package app.chat3

import sg.galreno.lib.streaming.model.UserModel

/**
 * Presence callbacks; a single user may be null, channel ids are not.
 */
interface UserListener {
    fun onUserJoined(user: UserModel?, lastChannel: String)
    fun onUsersUpdated(users: List<UserModel>, channelId: String)
    fun onCountChanged(oldCount: Int, newCount: Int) {}
    fun onReconnected() {}
    fun onUserLeft(user: UserModel?, channelId: String)
    fun onDisconnected() {}
    fun onChannelReady() {}
}

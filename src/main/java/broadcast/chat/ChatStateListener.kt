/*
 * Responds to any seek event by calling the activity's loadChat with false, ignoring the reported
 * duration.
 */
package broadcast.chat

import app.callback.SeekListener
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity

internal class ChatStateListener(
    private val activity: BroadcastChatActivity,
) : SeekListener {
    override fun onSeek(duration: Int) {
        activity.loadChat(false)
    }
}

/*
 * Seek callback that ignores the progress value and reloads the chat, passing false.
 */
package app.chat4

import app.callback.SeekListener
import sg.galreno.klive.screen.messagescreen.ChatActivity

class ChatRefreshListener(
    private val chatActivity: ChatActivity
) : SeekListener {

    override fun onSeek(progress: Int) {
        chatActivity.loadChat(false)
    }
}

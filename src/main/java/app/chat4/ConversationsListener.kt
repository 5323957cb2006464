/*
 * Seek callback that ignores the progress value and reloads the conversation list, passing false
 * each time.
 */
package app.chat4

import app.callback.SeekListener
import sg.galreno.klive.screen.messagescreen.ConversationsActivity

class ConversationsListener(
    private val activity: ConversationsActivity
) : SeekListener {

    override fun onSeek(progress: Int) {
        activity.loadData(false)
    }
}

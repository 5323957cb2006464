/*
 * Shows a chat menu dialog positioned at the clicked view, with the activity receiving its menu
 * events.
 */
package broadcast.chat

import android.view.View
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity

internal class ChatMenuClickHandler(
    private val activity: BroadcastChatActivity,
) : Function1<View, Unit> {
    override fun invoke(anchor: View) {
        val menu = BroadcastChatMenuDialog()
        menu.anchorView = anchor
        menu.listener = activity
        // The tag identifies the dialog in the fragment manager.
        menu.show(activity.supportFragmentManager, "ChatMenuDialog")
    }
}

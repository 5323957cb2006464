/*
 * Exposes the activity's back-press behaviour as a no-argument function usable as a callback.
 */
package broadcast.chat

import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity

internal class BackPressHandler(
    private val activity: BroadcastChatActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}

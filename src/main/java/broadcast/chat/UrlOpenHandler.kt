/*
 * Opens a URL through AppUtils and logs any exception instead of letting it reach the caller.
 */
package broadcast.chat

import app.logging3.Logger2
import app.tracking.AppUtils
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity

internal class UrlOpenHandler(
    private val activity: BroadcastChatActivity,
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        try {
            AppUtils.openUrl(activity, url)
        } catch (er: Exception) {
            Logger2.log(er)
        }
    }
}

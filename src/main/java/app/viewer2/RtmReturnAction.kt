/*
 * Callback that sends an RTM connection tracking event marking a return to the app, only when the
 * host's hostMode equals 4.
 */
package app.viewer2

import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class RtmReturnAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = host.run {
        if (hostMode == 4) {
            // A missing stream or slug gives an empty channel id, and a non-StreamingApplication
            // application skips the event.
            val streamId = streamViewModel.currentStream?.slug ?: ""
            (application as? StreamingApplication)?.sendTracking(
                username = streamViewModel.currentUser?.userName.orEmpty(),
                action = "RTM CONNECTION",
                status = "Return to app",
                channelId = streamId,
                userType = "Host"
            )
        }
    }
}

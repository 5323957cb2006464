package app.viewer2

import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class RtmReturnAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = host.run {
        // Tracking is sent only in stream mode 4, and only if the application is a
        // StreamingApplication.
        if (hostMode == 4) {
            // With no current stream, the tag is an empty slug.
            val streamId = streamViewModel.currentStream?.slug ?: ""
            (application as? StreamingApplication)?.sendTracking(
                hostFriendlyName = streamViewModel.getHostUserName(),
                eventName = "RTM CONNECTION",
                eventValue = "Return to app",
                tag3 = streamId,
                tag4 = "Host"
            )
        }
    }
}

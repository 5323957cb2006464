package app.viewer2

import app.logging3.Logger2
import kotlinx.coroutines.delay
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class PkSignalCheckLoop(
    private val activity: BeDrabeVanActivity
) {
    suspend fun run() {
        // Up to 10 attempts; an attempt without a PK config is skipped without waiting.
        for (i in 0 until 10) {
            val pk = activity.streamViewModel.pkConfig ?: continue
            // Each attempt with a config waits 3.5 s first, so ten attempts take at most 35 s.
            delay(3500L)
            Logger2.d("Agora is try-ing to connect")
            activity.streamerController?.startPlayback(pk.opponentSlug, activity.agoraView)
            // Once the app's RTC engine is in the rival's channel, the rival's video shows: the loading is done.
            if ((activity.application as? StreamingApplication)?.getStreamServer()?.engineConfig?.channelName == pk.opponentSlug) return activity.pkLoadingState.send(true)
        }
    }
}

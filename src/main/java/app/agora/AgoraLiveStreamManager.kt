package app.agora

import io.agora.rtc.IRtcEngineEventHandler

/** The live stream's Agora session as its screens see it: the listener that hears the engine's call statistics. */
class AgoraLiveStreamManager {
    @JvmField var listener: Listener? = null

    fun interface Listener {
        fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats)
    }
}

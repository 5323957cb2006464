package app.agora

import io.agora.rtc.IRtcEngineEventHandler

/**
 * The engine events a stream screen listens to; [BaseRtcEventListener] gives each an empty body.
 */
interface RtcEventListener {
    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats)
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)
    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?)
    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats)
}

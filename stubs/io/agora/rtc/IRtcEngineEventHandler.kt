/*
 * Stand-in for the Agora RTC SDK (a real-time video engine: a device and a streaming server, not rebuilt):
 * the engine's event callbacks, with the statistics types the app reads. RtcEngine (RtcEngine.kt) calls
 * them as the real engine would report a join, a leave and a network probe.
 */
package io.agora.rtc

abstract class IRtcEngineEventHandler {
    class RtcStats { @JvmField var totalDuration = 0; @JvmField var users = 0 }
    class LocalVideoStats { @JvmField var sentBitrate = 0; @JvmField var sentFrameRate = 0 }
    class RemoteVideoStats { @JvmField var uid = 0; @JvmField var receivedBitrate = 0 }
    class RemoteAudioStats { @JvmField var uid = 0; @JvmField var quality = 0 }

    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onLeaveChannel(stats: RtcStats) {}
    open fun onLastmileQuality(quality: Int) {}
    open fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
    open fun onLocalVideoStats(stats: LocalVideoStats?) {}
    open fun onRemoteVideoStats(stats: RemoteVideoStats) {}
    open fun onRemoteAudioStats(stats: RemoteAudioStats) {}
}

package app.agora

import io.agora.rtc.IRtcEngineEventHandler

/**
 * This adapter serves as a shortcut for
 * extending {@link RtcEventListener}.
 */
abstract class BaseRtcEventListener : RtcEventListener {
    /**
     * {@inheritDoc}
     */
    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {

    }

    /**
     * {@inheritDoc}
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {

    }

    /**
     * {@inheritDoc}
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {

    }

    /**
     * {@inheritDoc}
     */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {

    }

    /**
     * {@inheritDoc}
     */
    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {

    }
}

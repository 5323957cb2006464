/*
 * Stand-in for the Agora RTC SDK's engine (a device and streaming server, not rebuilt): it keeps the
 * settings it is given and answers the calls the app makes with the callbacks the app waits for; no video
 * is captured, sent or received. Return values follow the SDK: 0 is success.
 */
package io.agora.rtc

import android.content.Context
import android.view.SurfaceView
import io.agora.rtc.internal.LastmileProbeConfig
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.video.AgoraVideoFrame
import io.agora.rtc.video.ChannelMediaRelayConfiguration
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

class RtcEngine private constructor(val appId: String, private val handler: IRtcEngineEventHandler) {
    var channel: String? = null; private set
    var clientRole = 0; private set
    var localCanvas: VideoCanvas? = null; private set
    val remoteCanvases = mutableMapOf<Int, VideoCanvas>()
    var previewing = false; private set
    var encoderConfiguration: VideoEncoderConfiguration? = null; private set

    var videoSource: IVideoSource? = null; private set
    var externalVideoSource = false; private set
    val pushedFrames = mutableListOf<AgoraVideoFrame>()
    var audioEnabled = true; private set
    var mediaRelay: ChannelMediaRelayConfiguration? = null; private set

    fun setChannelProfile(profile: Int) = 0
    fun enableAudio(): Int { audioEnabled = true; return 0 }
    fun disableAudio(): Int { audioEnabled = false; return 0 }
    fun setVideoSource(source: IVideoSource?): Int { videoSource = source; return 0 }
    fun setExternalVideoSource(enable: Boolean, useTexture: Boolean, pushMode: Boolean) { externalVideoSource = enable }
    /** Takes a frame only while an external source is set, as the SDK does. */
    fun pushExternalVideoFrame(frame: AgoraVideoFrame): Boolean = externalVideoSource && pushedFrames.add(frame)
    fun startChannelMediaRelay(config: ChannelMediaRelayConfiguration): Int { mediaRelay = config; return 0 }
    fun stopChannelMediaRelay(): Int { mediaRelay = null; return 0 }
    fun enableVideo() = 0
    fun enableDualStreamMode(enabled: Boolean) = 0
    fun enableLastmileTest() = 0
    fun disableLastmileTest() = 0
    fun setAudioProfile(profile: Int, scenario: Int) = 0
    fun setRemoteSubscribeFallbackOption(option: Int) = 0
    fun setClientRole(role: Int): Int { clientRole = role; return 0 }
    fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int { encoderConfiguration = config; return 0 }
    fun setupLocalVideo(canvas: VideoCanvas?): Int { localCanvas = canvas; return 0 }
    fun setupRemoteVideo(canvas: VideoCanvas): Int { remoteCanvases[canvas.uid] = canvas; return 0 }
    fun startPreview(): Int { previewing = true; return 0 }
    fun stopPreview(): Int { previewing = false; return 0 }

    /** The probe finds this machine's loopback link excellent (quality 1). */
    fun startLastmileProbeTest(config: LastmileProbeConfig): Int { handler.onLastmileQuality(1); return 0 }
    fun stopLastmileProbeTest() = 0

    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int): Int {
        channel = channelName
        handler.onJoinChannelSuccess(channelName, uid, 0)
        return 0
    }

    fun leaveChannel(): Int {
        if (channel != null) { channel = null; handler.onLeaveChannel(IRtcEngineEventHandler.RtcStats()) }
        return 0
    }

    companion object {
        @JvmStatic
        fun create(context: Context, appId: String, handler: IRtcEngineEventHandler): RtcEngine {
            require(appId.isNotBlank()) { "appId is empty" }
            return RtcEngine(appId, handler)
        }

        @JvmStatic
        fun CreateRendererView(context: Context): SurfaceView? = SurfaceView(context)
    }
}

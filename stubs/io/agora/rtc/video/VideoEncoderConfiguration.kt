/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): the video size, frame rate and bitrate to encode. */
package io.agora.rtc.video

class VideoEncoderConfiguration(
    @JvmField val dimensions: VideoDimensions,
    @JvmField val frameRate: FRAME_RATE,
    @JvmField val bitrate: Int,
    @JvmField val orientationMode: ORIENTATION_MODE?
) {
    data class VideoDimensions(@JvmField val width: Int, @JvmField val height: Int)

    enum class FRAME_RATE(val value: Int) { FRAME_RATE_FPS_15(15) }

    enum class ORIENTATION_MODE { ORIENTATION_MODE_ADAPTIVE, ORIENTATION_MODE_FIXED_LANDSCAPE, ORIENTATION_MODE_FIXED_PORTRAIT }
}

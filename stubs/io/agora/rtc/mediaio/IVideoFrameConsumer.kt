/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): the engine's side of a video source. */
package io.agora.rtc.mediaio

interface IVideoFrameConsumer {
    fun consumeByteArrayFrame(data: ByteArray, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long)
}

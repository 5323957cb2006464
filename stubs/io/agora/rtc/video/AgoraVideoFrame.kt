/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): a raw video frame pushed to the engine. */
package io.agora.rtc.video

class AgoraVideoFrame {
    @JvmField var format = 0
    @JvmField var timeStamp = 0L
    @JvmField var stride = 0
    @JvmField var height = 0
    @JvmField var rotation = 0
    @JvmField var buf: ByteArray? = null
}

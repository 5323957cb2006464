/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): the buffer kinds a video source may hand over. */
package io.agora.rtc.mediaio

class MediaIO {
    enum class BufferType(private val value: Int) {
        BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3);

        fun intValue(): Int = value
    }
}

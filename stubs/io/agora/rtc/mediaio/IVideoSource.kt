/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): an app-side video source the engine takes frames from. */
package io.agora.rtc.mediaio

interface IVideoSource {
    fun onInitialize(consumer: IVideoFrameConsumer?): Boolean
    fun onStart(): Boolean
    fun onStop()
    fun onDispose()
    fun getBufferType(): Int
    fun getCaptureType(): Int
    fun getContentHint(): Int
    fun isAddExtraForVideoKeyFrame(): Boolean
}

package agora

import com.ksyun.media.streamer.framework.ImgBufFrame
import com.ksyun.media.streamer.framework.SinkPin
import com.ksyun.media.streamer.publisher.Publisher
import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.IVideoFrameConsumer
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.mediaio.MediaIO
import io.agora.rtc.video.AgoraVideoFrame

/**
 * Frames reach Agora through sinkPin pushing to its engine. The consumer passed to onInitialize
 * is not kept.
 */
class AgoraPublisher : Publisher("AgoraPub"), IVideoSource {
    val sinkPin = AgoraFrameSink()

    override fun onInitialize(consumer: IVideoFrameConsumer?): Boolean {
        return true
    }

    override fun onStart(): Boolean {
        return true
    }

    override fun onStop() {

    }

    override fun onDispose() {

    }

    override fun getBufferType(): Int {
        return MediaIO.BufferType.BYTE_BUFFER.intValue()
    }

    override fun getCaptureType(): Int {
        return 0
    }

    override fun getContentHint(): Int {
        return 0
    }

    override fun isAddExtraForVideoKeyFrame(): Boolean {
        return false
    }

    /**
     * Drops every frame until rtcEngine is assigned.
     */
    class AgoraFrameSink : SinkPin<ImgBufFrame>() {
        var rtcEngine: RtcEngine? = null

        override fun onFormatChanged(format: Any) {

        }

        override fun onDisconnect(isRecursive: Boolean) {

        }

        // Copies the frame's buffer and pushes it to the engine as an external video frame
        override fun onFrameAvailable(frame: ImgBufFrame) {
            rtcEngine?.let {
                val videoFrame = AgoraVideoFrame().apply {
                    format = 1
                    timeStamp = frame.pts
                    // From here on, format means the frame's image format, so stride and height
                    // come from its width and height.
                    var format = frame.format
                    stride = format.width
                    height = format.height
                    rotation = 0
                    // Copies the remaining bytes into a fresh array. The get also advances the
                    // buffer's position.
                    val dst = ByteArray(frame.buf.remaining())
                    frame.buf[dst]
                    buf = dst
                }
                rtcEngine?.pushExternalVideoFrame(videoFrame)
            }

        }
    }
}

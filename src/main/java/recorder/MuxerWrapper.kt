package recorder

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * The MP4 file a recording is written to. Audio comes straight from the source (its track is added
 * from outside); the muxer starts once the encoder reports the video format, and the callback then
 * hears that playback may go on.
 */
class MuxerWrapper(val outputPath: String, private val callback: MuxerCallback?) {
    interface MuxerCallback {
        fun resumePlayback()
    }

    val mediaMuxer: MediaMuxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    var audioTrackIndex: Int = -1
    var audioTrackAdded: Boolean = false
    var videoTrackIndex: Int = -1
    @Volatile
    var isStarted: Boolean = false
        private set

    fun addVideoTrack(format: MediaFormat) {
        videoTrackIndex = mediaMuxer.addTrack(format)
        mediaMuxer.start()
        isStarted = true
        callback?.resumePlayback()
    }

    fun writeVideo(data: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (isStarted) mediaMuxer.writeSampleData(videoTrackIndex, data, info)
    }

    fun release() {
        if (isStarted) {
            isStarted = false
            mediaMuxer.stop()
        }
        mediaMuxer.release()
    }
}

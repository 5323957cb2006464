/*
 * Trims a video into a new MP4 file by copying samples without decoding them. The four fields must
 * be set before execute, which validates them, opens a MediaExtractor and a MediaMuxer, registers
 * every input track, and copies samples until the end time passes. Timestamps are shifted so the
 * output starts near zero.
 */
package trimming

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * Copies the part of [source] between [startTime] and [endTime] (ms) into [output] as MP4,
 * without re-encoding: every track is copied sample by sample from the sync frame before the
 * start.
 */
class VideoTrimmer(private val context: Context) {
    var source: VideoSource? = null
    var output: String? = null
    var startTime: Int = 0
    var endTime: Int = 0

    fun execute() {
        // Both checks and the time check throw before any resource is opened.
        val input = checkNotNull(source) { "no source" }
        val outPath = checkNotNull(output) { "no output" }
        require(endTime > startTime) { "end $endTime is not after start $startTime" }
        val extractor = MediaExtractor()
        // If the muxer cannot be created, the extractor is released before the error is rethrown.
        val muxer = try {
            MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        try {
            extractor.setDataSource(input.path)
            // Index i of tracks holds the muxer track for extractor track i.
            val tracks = IntArray(extractor.trackCount) { index ->
                extractor.selectTrack(index)
                muxer.addTrack(extractor.getTrackFormat(index))
            }
            // Multiplying by 1000L makes the product a Long, so large millisecond values do not
            // overflow Int.
            val startUs = startTime * 1000L
            val endUs = endTime * 1000L
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // With start 5000 ms and the previous sync sample at 4200 ms, baseUs is 4,200,000 and
            // the first written sample lands at 0.
            val baseUs = minOf(startUs, extractor.sampleTime)
            muxer.start()
            val buffer = ByteBuffer.allocate(4 * 1024 * 1024)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // Samples of all tracks come interleaved, so the first sample past endUs on any
                // track ends the copy for all of them.
                if (info.size < 0 || extractor.sampleTime > endUs) break
                info.offset = 0
                info.presentationTimeUs = maxOf(0L, extractor.sampleTime - baseUs)
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                muxer.writeSampleData(tracks[extractor.sampleTrackIndex], buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
    }
}

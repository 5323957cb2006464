package recorder

import android.content.Context
import java.io.File

/**
 * One recording of the post filter's output: its encoder, the file it writes, and where it stands
 * (0 not started, 1 recording, 2 paused). The drawing thread starts it on the first frame.
 */
class RecordingController(context: Context, callback: MuxerWrapper.MuxerCallback?) {
    var status: Int = 0
    val encoder: TextureMovieEncoder = TextureMovieEncoder(
        File(context.cacheDir, "post_${System.currentTimeMillis()}.mp4").path, callback
    )

    /** Ends the file: the encoder drains, closes the muxer and ends its thread. */
    fun stop() {
        synchronized(encoder.readyFence) {
            if (encoder.ready) encoder.handler.sendMessage(encoder.handler.obtainMessage(1))
        }
        status = 0
    }
}

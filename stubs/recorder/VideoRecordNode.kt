/*
 * Stand-in for the app's video encoder (see RecordNode): the video track, sized for the view. Once started it takes
 * the renderer's frames, and the first one starts a TextureMovieEncoder on the renderer's GL context; released, the
 * encoder ends the pipeline's file.
 */
package recorder

import android.opengl.EGL14

class VideoRecordNode(
    pipeline: VideoPipeline, listener: Listener,
    val width: Int, val height: Int,
    val flipHorizontal: Boolean, val flipVertical: Boolean,
    val viewWidth: Float, val viewHeight: Float
) : RecordNode(pipeline, listener) {
    private val encoder = TextureMovieEncoder(pipeline.outputPath, null)

    init {
        pipeline.primaryNode = this
    }

    override fun start() {
        super.start()
        listener.onNodeFrame(this)
    }

    /** On the renderer's GL thread: its texture holds a frame taken at [timestampNs]. */
    fun frame(texture: Int, timestampNs: Long) {
        if (!running) return
        if (!encoder.running) {
            encoder.running = true
            Thread(encoder, "TextureMovieEncoder").start()
            synchronized(encoder.readyFence) { while (!encoder.ready) (encoder.readyFence as Object).wait() }
            val config = TextureMovieEncoder.EncoderConfig(null, width, height, 0, EGL14.eglGetCurrentContext())
            encoder.handler.sendMessage(encoder.handler.obtainMessage(0, config))
            encoder.handler.sendMessage(encoder.handler.obtainMessage(3, texture, 0))
        }
        encoder.handler.sendMessage(encoder.handler.obtainMessage(2, (timestampNs shr 32).toInt(), timestampNs.toInt()))
    }

    override fun release() {
        synchronized(encoder.readyFence) { if (encoder.ready) encoder.handler.sendMessage(encoder.handler.obtainMessage(1)) }
        super.release()
    }
}

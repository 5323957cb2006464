/*
 * Feeds a decoded video into an external OES texture for the effects pipeline. load creates a GL
 * texture, wraps it in a SurfaceTexture and Surface, and starts a VideoRenderer that decodes into
 * that Surface on its own thread. The renderer's callback records the size, bitrate and rotation
 * before passing each event on. updateFrame, called on the GL thread, latches the newest frame and
 * reports its time, and close stops the threads and frees the surface and texture.
 */
package app.texture

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.view.Surface
import android.widget.ImageView
import com.bytedance.labcv.effectsdk.BytedEffectConstants
import media.MediaSource
import videosource.VideoPlayerSource

/**
 * A video decoded frame by frame (by [VideoRenderer]) into an external GL texture, for exporting
 * the filtered post: frames are paced by the drawing side, which reports each drawn frame's time.
 */
class TextureSource(
    private val renderCallback: VideoRenderer.RenderCallback?,
    private val audioListener: VideoRenderer.AudioSampleListener?,
    private val startTimeMs: Int,
    private val endTimeMs: Int
) : MediaSource<String> {
    /**
     * Set by load and cleared by close.
     */
    var player: VideoRenderer? = null
        private set
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var texture = -1
    /**
     * Stays 0 until the renderer reports the video size, and isLoaded depends on that.
     */
    private var width = 0
    private var height = 0
    private var rotation = 0
    private var bitRate = 0

    /** Must run on the GL thread. The flag turns the source's own sound on. */
    override fun load(data: String?, frameAvailableListener: SurfaceTexture.OnFrameAvailableListener?, context: Context?, isFile: Boolean?) {
        // Needs a current GL context, which is why load must run on the GL thread.
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        texture = ids[0]
        val st = SurfaceTexture(texture).also { it.setOnFrameAvailableListener(frameAvailableListener) }
        surfaceTexture = st
        val out = Surface(st)
        surface = out
        // A null isFile counts as false.
        val renderer = VideoRenderer(out, data, isFile == true, startTimeMs, endTimeMs)
        renderer.callback = object : VideoRenderer.RenderCallback {
            override fun onVideoSize(w: Int, h: Int, bitrate: Int, rotation: Int) {
                width = w
                height = h
                bitRate = bitrate
                // Qualified because the parameter named rotation hides the field.
                this@TextureSource.rotation = rotation
                renderCallback?.onVideoSize(w, h, bitrate, rotation)
            }

            override fun onProgress(renderFrames: Long, totalFrames: Long) {
                renderCallback?.onProgress(renderFrames, totalFrames)
            }

            override fun onEnd() {
                renderCallback?.onEnd()
            }

            override fun onError(e: Exception?) {
                renderCallback?.onError(e)
            }
        }
        // Set on the class rather than on this renderer, so the last load decides the listener.
        VideoRenderer.sampleListener = audioListener
        player = renderer
        // The decode thread starts last, after the callback and listener are in place, so its
        // first size report reaches this object.
        renderer.videoThread = renderer.VideoDecodeThread().also { it.start() }
    }

    /**
     * False between load and the first onVideoSize, even though player is already set.
     */
    override fun isLoaded(): Boolean = player != null && width > 0

    override fun updateFrame() {
        val st = surfaceTexture ?: return
        // The timestamp is in nanoseconds, so dividing by 1000 reports microseconds: 2_000_000_000
        // ns becomes 2_000_000.
        st.updateTexImage()
        (renderCallback as? VideoPlayerSource.VideoSourceCallback)?.onMediaTimeUpdate(st.timestamp / 1000)
    }

    override fun textureId(): Int = texture

    /**
     * The same id as textureId, since the decoder writes straight into the texture.
     */
    override fun uploadTexture(): Int = texture

    override fun bitRate(): Int = bitRate

    override fun getTextureFormat(): BytedEffectConstants.TextureFormat = BytedEffectConstants.TextureFormat.Texture_Oes

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height

    override fun getScaleType(): ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE

    override fun isMirrored(): Boolean = false

    override fun getRotationDegrees(): Int = rotation

    /**
     * In nanoseconds; 0 once close has cleared the SurfaceTexture.
     */
    override fun getTimestamp(): Long = surfaceTexture?.timestamp ?: 0L

    override fun getOrientation(): Int = rotation

    override fun release() {
        close()
    }

    override fun close() {
        // Interrupting does not wait for the threads to end.
        player?.videoThread?.interrupt()
        player?.audioThread?.interrupt()
        player = null
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        // Generated texture names are never 0, so this skips only the -1 left before load or after
        // close.
        if (texture > 0) GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
        texture = -1
    }
}

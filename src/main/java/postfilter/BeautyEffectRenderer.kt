/*
 * Runs an OpenGL ES 2 preview that takes either a still bitmap or a video path, passes each frame
 * through the beauty effect manager and draws the result to a GLSurfaceView. When a recording
 * controller is attached, it also feeds the same frames and the decoded audio to an encoder and
 * muxer. The constructor picks the media source and installs itself as the view's on-demand
 * renderer. onSurfaceCreated initializes the effect manager, and onEffectInitialized applies the
 * beauty config and then loads the media. onDrawFrame does the per-frame work: source update,
 * optional rotate or crop into a 2D texture, effect processing, screen draw, then encoder
 * messages.
 */
package postfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Log
import android.widget.ImageView

import androidx.lifecycle.LifecycleCoroutineScope

import app.texture.VideoRenderer.AudioSampleListener
import app.texture.VideoRenderer.RenderCallback
import app.texture.TextureSource
import app.beauty.BeautyEffect
import app.chat4.UiTaskRunnable

import com.bytedance.labcv.effectsdk.BytedEffectConstants
import com.knockknock.live.R
import com.tiktok.core.effect.EffectResourceHelper
import com.tiktok.core.effect.TiktokEffectManager
import com.tiktok.core.opengl.GlUtil
import com.tiktok.core.util.ImageUtil
import com.tiktok.core.util.LogUtils
import com.tiktok.core.util.OrientationSensor

import java.nio.ByteBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import node.NodeUtil
import recorder.MuxerWrapper.MuxerCallback
import recorder.RecordingController
import recorder.TextureMovieEncoder
import videosource.VideoPlayerSource
import videosource.VideoPlayerSource.VideoSourceCallback
import sg.galreno.lib.streaming.model.BeautyConfig
import media.MediaSource
import text.StringChecks
import texture.BitmapTexture
import transform.IntVector3
import transform.Transform
import toast.ToastUtils

/**
 * Exactly one of bitmap or video may be given, and passing both throws. With neither, mediaSource
 * stays null and every draw returns early. glSurfaceView is dereferenced at once, so a null view
 * fails construction.
 */
class BeautyEffectRenderer(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    glSurfaceView: GLSurfaceView?,
    bitmap: Bitmap?,
    video: String?,
    beautyConfig: BeautyConfig,
    isFrontCamera: Boolean,
    cameraFacing: Int,
    cameraCount: Int,
    callback: PostEffectCallback
) : GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener,
    TiktokEffectManager.OnEffectListener, RenderCallback, AudioSampleListener,
    MuxerCallback, VideoSourceCallback {

    @JvmField val context: Context
    @JvmField val lifecycleScope: LifecycleCoroutineScope
    @JvmField val glSurfaceView: GLSurfaceView
    /**
     * Kept so that onEffectInitialized can upload it as a GL texture after the effect manager is
     * ready.
     */
    val sourceBitmap: Bitmap?
    @JvmField val sourcePath: String?
    @JvmField val beautyConfig: BeautyConfig
    /**
     * While true, onDrawFrame skips effect processing and draws the unprocessed source texture.
     */
    var isPaused: Boolean = false
    @JvmField val isFrontCamera: Boolean
    @JvmField val cameraFacing: Int
    @JvmField val cameraCount: Int
    /** The trim range that playback stays inside: cameraFacing and cameraCount hold its start and end (ms). */
    val startTime: Int get() = cameraFacing
    val videoDuration: Int get() = cameraCount
    /**
     * Set by stopMediaSource and cleared by resumeMedia. While it is set and isLoading is false,
     * onDrawFrame returns before clearing or drawing anything.
     */
    var isSourceEnded: Boolean = false
    /**
     * Cleared in onError and onEnd. While true, captureFrame refuses to capture and resumeMedia
     * does not rebuild the video source.
     */
    @JvmField var isLoading: Boolean = false
    val callback: PostEffectCallback
    var isLandscape: Boolean = false
    /**
     * When non-null, onDrawFrame drives its encoder for TextureSource media, and onFormat and
     * onBuffer put audio into its muxer.
     */
    @JvmField var recording: RecordingController? = null
    @JvmField val imageUtil: ImageUtil = ImageUtil()
    val effectManager: TiktokEffectManager
    /**
     * Node paths are sent to the effect manager only as a whole array by updateComposeNodes, so
     * changes here take effect only after that call.
     */
    var composeNodes: MutableSet<String> = mutableSetOf<String>()
    /**
     * Effect processing runs only while this is true and isPaused is false; otherwise the frame is
     * drawn without effects.
     */
    var isFirstFrame: Boolean = true
    /**
     * The progress-polling coroutine from startMedia or restartMedia. pauseMedia, stopMediaSource
     * and release cancel it.
     */
    @JvmField var mediaJob: Job? = null
    @JvmField var mediaSource: MediaSource<Any>? = null

    /**
     * Lowered to the GPU limit in onSurfaceCreated. For example, a limit of 2048 makes it 2048,
     * while 8192 leaves it at 4000.
     */
    var maxTextureSize: Int = 4000
    /**
     * Set by onSurfaceChanged and used for landscape sizing and the final screen crop.
     */
    var surfaceWidth: Int = 0
    var surfaceHeight: Int = 0
    var textureWidth: Int = 0
    var textureHeight: Int = 0
    /**
     * Width and height of the last texture handed to the screen draw, stored on every frame.
     */
    @JvmField var outputWidth: Int = 0
    @JvmField var outputHeight: Int = 0

    /**
     * Holds the frame's final texture id in x, its width in y and its height in z, and is read by
     * both the screen draw and the encoder path.
     */
    val renderTarget: IntVector3 = IntVector3()


    init {
        this.context = context
        this.callback = callback
        this.lifecycleScope = lifecycleScope
        this.glSurfaceView = glSurfaceView!!
        this.beautyConfig = beautyConfig
        this.isFrontCamera = isFrontCamera
        this.cameraFacing = cameraFacing
        this.cameraCount = cameraCount

        // The effect manager reads its resources through a helper configured with a license bundle
        // file name.
        effectManager = TiktokEffectManager(
            context,
            EffectResourceHelper(
                context,
                if ("pro" == "pro") "knockknock_20211122_20231214_com.knockknock.live_4.1.0.3.licbag"
                else "knockknock_20211122_20231214_sg.galreno.klive.stg_4.1.0.3.licbag"
            )
        )

        if (bitmap != null && video != null) {
            throw RuntimeException("Only accept 1 media type")
        }
        this.sourceBitmap = bitmap
        this.sourcePath = video

        if (sourceBitmap != null) {
            // Created empty. Its bitmap and texture id are filled in by onEffectInitialized.
            mediaSource = BitmapTexture() as MediaSource<Any>
        }
        if (sourcePath != null) {
            // The video source gets the start and the length of the trim range. For example, a
            // start of 2000 and an end of 7000 give a length of 5000.
            mediaSource =
                VideoPlayerSource(this, cameraFacing, cameraCount - cameraFacing) as MediaSource<Any>
        }

        // Registered before the renderer is set, so the initialization callback has a receiver
        // once the effect manager starts up.
        effectManager.setOnEffectListener(this)

        // GLSurfaceView needs the client version before setRenderer, and the render mode only
        // after it, so this order must be kept.
        glSurfaceView!!.setEGLContextClientVersion(2)
        glSurfaceView.setRenderer(this)
        // Frames are drawn only on requestRender, which comes from onFrameAvailable, bitmap
        // redraws and resumeMedia.
        glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    override fun onVideoSize(width: Int, height: Int, rotation: Int, orientation: Int) {
    }

    /**
     * Writes an audio sample only after the muxer has started, so samples that arrive earlier are
     * dropped. Write errors are printed and swallowed.
     */
    override fun onBuffer(data: ByteBuffer?, info: MediaCodec.BufferInfo?) {
        val encoder = recording?.encoder
        if (encoder != null) {
            val muxer = encoder.muxer
            if (muxer.isStarted) {
                try {
                    muxer.mediaMuxer.writeSampleData(muxer.audioTrackIndex, data!!, info!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Polls the player every 200 ms and reports its position only while it is playing.
     * DurationObserverJob runs as a child coroutine, so cancelling mediaJob stops both.
     */
    override fun startMedia() {
        mediaJob = lifecycleScope.launch {
            launch { DurationObserverJob(this@BeautyEffectRenderer).run() }
            while (isActive) {
                val player = (mediaSource as? VideoPlayerSource)?.mediaPlayer
                if (player != null && player.isPlaying) {
                    callback.onRangeUpdate(player.currentPosition.toLong(), player.duration.toLong())
                }
                delay(200)
            }
        }
    }

    override fun onProgress(current: Long, total: Long) {
        callback.onRangeUpdate(current, total)
    }

    /**
     * MediaMuxer accepts tracks only before start. If addTrack throws, the method returns without
     * setting audioTrackAdded.
     */
    override fun onFormat(format: MediaFormat?) {
        val encoder = recording?.encoder
        if (encoder != null) {
            LogUtils.e("addAudioTrack")
            val muxer = encoder.muxer
            try {
                muxer.audioTrackIndex = muxer.mediaMuxer.addTrack(format!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            muxer.audioTrackAdded = true
        }
    }

    /**
     * Starts a decode thread only when none exists yet, and stores it on the player so later calls
     * do not start another.
     */
    override fun resumePlayback() {
        val player = (mediaSource as? TextureSource)?.player
        if (player != null && !player.videoDone.get()) {
            player.videoDone.set(false)
            if (player.videoThread == null) {
                val thread = player.VideoDecodeThread()
                player.videoThread = thread
                thread.start()
            }
        }
    }

    /**
     * The failure is delivered through lifecycleScope, which dispatches on the main thread, rather
     * than on the caller's thread.
     */
    override fun onError(e: Exception) {
        isLoading = false
        lifecycleScope.launch {
            callback.onFailure(e)
        }
    }

    override fun onMediaTimeUpdate(timeUs: Long) {
        val player = (mediaSource as? TextureSource)?.player
        if (player != null) {
            // Microseconds are truncated to milliseconds, so updates under 1000 us give 0 and are
            // ignored. Waiters on lock are woken only when the millisecond value changes.
            val timeMs = timeUs / 1000
            if (timeMs != 0L) {
                // The check and the update happen under the lock because notifyAll needs the
                // monitor held, and a woken waiter must see the new value.
                synchronized(player.lock) {
                    if (player.renderedTimeUs != timeMs) {
                        player.renderedTimeUs = timeMs
                        (player.lock as java.lang.Object).notifyAll()
                    }
                }
            }
        }
    }

    /**
     * Stops the recording, waits 500 ms before reporting the muxer output path, and then tears
     * down the source. For a video source, stopMediaSource has already closed it and set it to
     * null, so the close that follows applies only to other source types.
     */
    override fun onEnd() {
        isLoading = false
        lifecycleScope.launch {
            recording?.stop()
            recording?.encoder?.muxer?.outputPath?.let {
                delay(500)
                callback.onMessage(it)
            }
            stopMediaSource()
            mediaSource?.close()
            mediaSource = null
        }
    }

    /**
     * Refuses with a toast while no output texture exists (-1) or while loading. Otherwise the
     * capture is queued on the GL thread, where the texture can be read.
     */
    fun captureFrame(onCaptured: (Bitmap) -> Unit) {
        if (imageUtil.outputTexture == -1) {
            ToastUtils.showToast(context, context.getString(R.string.please_try_again_now))
            return
        }
        if (isLoading) {
            ToastUtils.showToast(context, context.getString(R.string.bls_message_loading))
            return
        }
        glSurfaceView!!.queueEvent(UiTaskRunnable(this, onCaptured))
    }


    /**
     * Only a video source is closed and dropped here. isSourceEnded is set for every source type,
     * which halts drawing unless loading.
     */
    fun stopMediaSource() {
        if (mediaSource is VideoPlayerSource) {
            mediaJob?.cancel()
            (mediaSource as VideoPlayerSource).close()
            mediaSource = null
        }
        isSourceEnded = true
    }

    /**
     * Restarts a paused player, or redraws a bitmap. If stopMediaSource dropped the video source,
     * this rebuilds it from sourcePath and queues HostRunnable with 1 on the GL thread.
     */
    fun resumeMedia() {
        isSourceEnded = false
        if (mediaSource is VideoPlayerSource) {
            (mediaSource as VideoPlayerSource).mediaPlayer?.start()
        }
        if (mediaSource is BitmapTexture) {
            glSurfaceView!!.requestRender()
        }
        if (!isLoading && mediaSource == null && sourcePath != null) {
            mediaSource =
                VideoPlayerSource(this, cameraFacing, cameraCount - cameraFacing) as MediaSource<Any>
            glSurfaceView!!.queueEvent(HostRunnable(this, 1))
        }
    }

    /**
     * Cancels the progress polling along with pausing playback; restartMedia starts both again.
     */
    fun pauseMedia() {
        if (mediaSource is VideoPlayerSource) {
            (mediaSource as VideoPlayerSource).mediaPlayer?.pause()
        }
        mediaJob?.cancel()
    }

    /**
     * Ignored unless the current source is a VideoPlayerSource.
     */
    fun setMediaPath(videoPath: String?) {
        if (mediaSource is VideoPlayerSource) {
            (mediaSource as VideoPlayerSource).load(
                videoPath, this, context, isFrontCamera
            )
        }
    }

    /**
     * Stops the recording before closing the source and releasing the image helper and the effect
     * manager.
     */
    fun release() {
        recording?.stop()
        mediaJob?.cancel()
        mediaSource?.close()
        imageUtil.release()
        effectManager.destroy()
    }

    /**
     * Runs on the GL thread for each requested render. A frame exits early while the source is
     * ended, absent or not yet loaded.
     */
    override fun onDrawFrame(gl: GL10?) {
        if (isSourceEnded && !isLoading) {
            return
        }

        val source: MediaSource<Any> = mediaSource ?: return
        if (!source.isLoaded) {
            return
        }

        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // 16384 and 256 are GL_COLOR_BUFFER_BIT and GL_DEPTH_BUFFER_BIT, so both buffers are
        // cleared.
        GLES20.glClear(16384 or 256)
        source.updateFrame()

        // mediaSource is read again after updateFrame, and the frame ends if it has become null in
        // the meantime.
        val safeMediaSource: MediaSource<Any> = mediaSource ?: return

        // Transform is used as scratch storage: offsetX holds a texture id, offsetY and offsetZ
        // hold width and height, and rotation holds the sensor orientation.
        val entity = Transform()
        textureWidth = safeMediaSource.width
        textureHeight = safeMediaSource.height
        entity.offsetX = safeMediaSource.textureId()
        entity.rotation = OrientationSensor.getOrientation()

        // Conversion is needed when the source is turned 90 or 270 degrees (for example 270 % 180
        // == 90) or is not a plain 2D texture.
        if (safeMediaSource.rotationDegrees % 180 == 90 || safeMediaSource.textureFormat != BytedEffectConstants.TextureFormat.Texure2D) {
            val transition = if (isLandscape) {
                ImageUtil.Transition().crop(
                    ImageView.ScaleType.CENTER_CROP,
                    0,
                    textureWidth,
                    textureHeight,
                    surfaceWidth,
                    surfaceHeight
                ).rotate(safeMediaSource.rotationDegrees).flip(false, safeMediaSource.isMirrored)
            } else {
                ImageUtil.Transition().rotate(safeMediaSource.rotationDegrees)
                    .flip(false, safeMediaSource.isMirrored)
            }
            val outputWidth: Int
            val outputHeight: Int
            // Landscape scaling fits the surface on the short side. For example, a 1920x1080
            // texture on a surface 720 high gives 1920*720/1080 = 1280, so the output is 1280x720.
            // A portrait 1080x1920 texture on a surface 720 wide gives a height of 1280.
            if (textureWidth > textureHeight) {
                outputWidth =
                    if (isLandscape) ((surfaceHeight * textureWidth).toFloat() / textureHeight).toInt() else safeMediaSource.width
                outputHeight = if (isLandscape) surfaceHeight else safeMediaSource.height
            } else {
                outputWidth = if (isLandscape) surfaceWidth else safeMediaSource.width
                outputHeight =
                    if (isLandscape) ((surfaceWidth * textureHeight).toFloat() / textureWidth).toInt() else safeMediaSource.height
            }
            // From here on, the converted 2D texture replaces the source texture as the effect
            // input.
            entity.offsetX = imageUtil.transferTextureToTexture(
                safeMediaSource.textureId(),
                safeMediaSource.textureFormat,
                BytedEffectConstants.TextureFormat.Texure2D,
                outputWidth,
                outputHeight,
                transition
            )
        }

        // Landscape frames are processed at surface size, and portrait frames at the source
        // texture size.
        entity.offsetY = if (isLandscape) surfaceWidth else textureWidth
        entity.offsetZ = if (isLandscape) surfaceHeight else textureHeight

        val previewWidth: Int = glSurfaceView!!.width
        val previewHeight: Int = glSurfaceView.height

        // Destination texture sized for the effect output.
        var textureId: Int =
            imageUtil.prepareTexture(entity.offsetY, entity.offsetZ)
        if (isFirstFrame && !isPaused) {
            val isFrontCamera: Boolean = safeMediaSource.isMirrored
            effectManager.setCameraPosition(isFrontCamera)
            // If process returns false, the unprocessed input texture is drawn instead.
            textureId = if (effectManager.process(
                    entity.offsetX,
                    textureId,
                    entity.offsetY,
                    entity.offsetZ,
                    entity.rotation,
                    safeMediaSource.timestamp
                )
            ) {
                textureId
            } else {
                entity.offsetX
            }
        } else {
            textureId = entity.offsetX
        }

        this.outputWidth = entity.offsetY
        val outputWidth: Int = this.outputWidth
        this.outputHeight = entity.offsetZ
        val outputHeight: Int = this.outputHeight

        renderTarget.x = textureId
        renderTarget.y = outputWidth
        renderTarget.z = outputHeight

        // glIsTexture guards the screen draw against an id that is not a live texture.
        if (mediaSource != null && GLES20.glIsTexture(textureId)) {
            val width: Int = surfaceWidth
            val height: Int = surfaceHeight
            // The crop maps the frame onto the surface using the source's own scale type.
            val transition =
                ImageUtil.Transition().crop(
                    safeMediaSource.scaleType,
                    0,
                    renderTarget.y,
                    renderTarget.z,
                    width,
                    height
                )
            imageUtil.drawFrameOnScreen(
                renderTarget.x,
                BytedEffectConstants.TextureFormat.Texure2D,
                width,
                height,
                transition.getMatrix()
            )
        }

        if (mediaSource is TextureSource) {
            // Encoded size is capped at 1080 wide (landscape) or 1440 high (portrait), keeping the aspect ratio
            val scaledWidth: Int
            var scaledHeight: Int
            // Examples: 1920x1080 gives 1080 by (int)(1080*0.5625) = 607, and 1080x1920 gives 1440
            // high by 810 wide. A square frame takes the portrait branch, so 2000x2000 becomes
            // 1440x1440.
            if (renderTarget.y > renderTarget.z) {
                scaledWidth = min(renderTarget.y, 1080)
                scaledHeight =
                    (scaledWidth * (renderTarget.z.toFloat() / renderTarget.y)).toInt()
            } else {
                scaledHeight = min(renderTarget.z, 1440)
                scaledWidth =
                    (scaledHeight * (renderTarget.y.toFloat() / renderTarget.z)).toInt()
            }
            recording?.let {
                val eglContext = EGL14.eglGetCurrentContext()
                val frameTexture: Int = renderTarget.x
                val bitRate: Int = source.bitRate()
                val j: Long = source.timestamp
                // Status: 0 = not started, 1 = recording, 2 = paused
                when (it.status) {
                    0 -> {
                        LogUtils.d("START recording")
                        val encoder = it.encoder
                        val config = TextureMovieEncoder.EncoderConfig(
                            null,
                            scaledWidth, scaledHeight,
                            bitRate, eglContext
                        )
                        Log.d("TextureMovieEncoder", "Encoder: startRecording()")
                        // Start handshake. running is set under the fence, the encoder thread is
                        // started, and wait releases the fence until that thread reports ready. If
                        // the thread was already running, no start message is sent, but the status
                        // still becomes 1.
                        val started: Boolean = synchronized(encoder.readyFence) {
                            if (encoder.running) {
                                Log.w("TextureMovieEncoder", "Encoder thread already running")
                                false
                            } else {
                                encoder.running = true
                                Thread(encoder, "TextureMovieEncoder").start()
                                while (!encoder.ready) {
                                    try {
                                        (encoder.readyFence as java.lang.Object).wait()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }
                                }
                                true
                            }
                        }
                        if (started) {
                            encoder.handler.sendMessage(encoder.handler.obtainMessage(0, config))
                        }
                        it.status = 1
                    }
                    1 -> {
                    }
                    2 -> {
                        LogUtils.d("RESUME recording")
                        val encoder = it.encoder
                        // On resume, message 4 hands the encoder the current EGL context so it can
                        // share textures with this thread.
                        encoder.handler.sendMessage(encoder.handler.obtainMessage(4, eglContext))
                        it.status = 1
                    }
                    else -> throw RuntimeException("unknown status " + it.status)
                }

                val encoder = it.encoder
                // Once the encoder is ready, each frame's texture id is sent with message 3.
                val textureReady: Boolean = synchronized(encoder.readyFence) { encoder.ready }
                if (textureReady) {
                    encoder.handler.sendMessage(encoder.handler.obtainMessage(3, frameTexture, 0, null))
                }

                val frameEncoder = it.encoder
                val frameReady: Boolean = synchronized(frameEncoder.readyFence) { frameEncoder.ready }
                if (frameReady) {
                    if (j == 0L) {
                        Log.w("TextureMovieEncoder", "HEY: got SurfaceTexture with timestamp of zero")
                    } else {
                        // Message arguments are ints, so the 64-bit timestamp is split into its
                        // high and low halves. For example, 0x1_00000005 becomes 1 and 5. Frames
                        // with a zero timestamp are not sent.
                        frameEncoder.handler.sendMessage(
                            frameEncoder.handler.obtainMessage(
                                2,
                                (j shr 32).toInt(),
                                j.toInt(),
                                frameEncoder.transform
                            )
                        )
                    }
                }
            }
        }

        // A bitmap has no frame callback, so each draw requests the next one and keeps the effects
        // animating.
        if (mediaSource is BitmapTexture) {
            glSurfaceView.requestRender()
        }
    }

    /**
     * Applies the beauty config in order: the three base nodes, the filter and sticker, each
     * beauty intensity, then any makeup nodes. After that it starts the media load.
     */
    override fun onEffectInitialized() {
        composeNodes = mutableSetOf(
            "reshape_live",
            "beauty_Android_live",
            "beauty_4Items"
        )
        // The base nodes are pushed before their intensities are set. The set is pushed again
        // after the makeup nodes are added.
        updateComposeNodes()

        effectManager.setFilter(beautyConfig.filterName)
        effectManager.setSticker(beautyConfig.stickerName)
        effectManager.updateFilterIntensity(beautyConfig.filter.toFloat())

        for (effect in BeautyEffect.entries) {
            val type = NodeUtil.getNodeType(effect.category)
            // Only node types 0, 1 and 2 get an intensity here, and RESHAPE_FACE_DISABLE is always
            // skipped.
            if (type != 0 && type != 1 && type != 2 || effect == BeautyEffect.RESHAPE_FACE_DISABLE) {
                continue
            }
            val nodePath = NodeUtil.getNodeName(effect.category)
            effectManager.updateComposerNodeIntensity(
                nodePath,
                effect.key,
                beautyConfig.getValueByName(effect.key)
                    .toFloat()
            )
        }

        // Blank names, and names that findByPath does not resolve, add no makeup node.
        if (!StringChecks.isBlankString(beautyConfig.lipMakeupName)) {
            val filter: BeautyEffect? = BeautyEffect.findByPath(beautyConfig.lipMakeupName)
            if (filter != null) {
                composeNodes.add(filter.resourcePath)
                effectManager.updateComposerNodeIntensity(
                    filter.resourcePath,
                    filter.key,
                    beautyConfig.lipMakeup.toFloat()
                )
            }
        }

        if (!StringChecks.isBlankString(beautyConfig.eyeShadowMakeupName)) {
            val filter: BeautyEffect? = BeautyEffect
                .findByPath(beautyConfig.eyeShadowMakeupName)
            if (filter != null) {
                composeNodes.add(filter.resourcePath)
                effectManager.updateComposerNodeIntensity(
                    filter.resourcePath,
                    filter.key,
                    beautyConfig.eyeShadowMakeup.toFloat()
                )
            }
        }

        updateComposeNodes()

        // For video, HostRunnable with 0 is queued to run on the GL thread.
        if (mediaSource is VideoPlayerSource) {
            glSurfaceView!!.queueEvent(HostRunnable(this, 0))
        }

        if (mediaSource is BitmapTexture) {
            val bitmap: Bitmap? = this.sourceBitmap
            // A recycled bitmap is not uploaded, so the bitmap source keeps no texture.
            if (bitmap != null && !bitmap.isRecycled()) {
                val mediaSource = mediaSource as? BitmapTexture
                if (mediaSource != null) {
                    mediaSource.bitmap = sourceBitmap
                    mediaSource.textureId = GlUtil.createImageTexture(sourceBitmap)
                }
                glSurfaceView!!.requestRender()
            }
        }
    }

    /**
     * Under on-demand rendering, each new decoded frame schedules exactly one draw.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        glSurfaceView!!.requestRender()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // A zero width or height is ignored, so the previous surface size stays in use.
        if (width != 0 && height != 0) {
            surfaceWidth = width
            surfaceHeight = height
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        effectManager.init()
        val maxRes = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxRes, 0)
        // A reported limit of 1 or less is ignored and leaves the 4000 default.
        if (maxRes[0] > 1) {
            maxTextureSize = min(maxRes[0], maxTextureSize)
        }
    }

    /**
     * Does the same polling as startMedia, but also restarts the player and does not launch
     * DurationObserverJob.
     */
    fun restartMedia() {
        val source = mediaSource as? VideoPlayerSource
        source?.mediaPlayer?.start()
        mediaJob = lifecycleScope.launch {
            while (isActive) {
                val player = (mediaSource as? VideoPlayerSource)?.mediaPlayer
                if (player != null && player.isPlaying) {
                    callback.onRangeUpdate(player.currentPosition.toLong(), player.duration.toLong())
                }
                delay(200)
            }
        }
    }

    /**
     * Replaces the effect manager's whole node list with the current contents of composeNodes.
     */
    fun updateComposeNodes() {
        effectManager.setComposeNodes(composeNodes.toTypedArray<String>())
    }
}

/*
 * A KSY streamer set up with fixed audio and video parameters, a GL preview view and an external
 * beauty filter chosen by option type. It also acts as that filter's listener, reporting camera
 * display orientation and whether the front camera is in use. In the init block, the resolution is
 * applied before the filter is built, and the filter is initialised before it is installed in the
 * texture filter manager. Info and error listeners are attached after that. `applyResolution` can
 * change the bitrate and sizes later, and it keeps the `resolution` field in sync.
 */
package app.stream

import agora.CameraStreamSession
import android.content.Context
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.view.OrientationEventListener
import app.beauty.BeautyFilterBase
import app.beauty.StubBeautyFilter
import app.beauty.TiktokBeautyFilter
import com.ksy.statlibrary.log.LogClient
import com.ksyun.media.streamer.kit.KSYStreamer
import logging.log
import sg.galreno.lib.streaming.model.BeautyOption

class BeautyStreamer(
    context: Context,
    val glView: GLSurfaceView,
    option: BeautyOption?,
): KSYStreamer(context),StubBeautyFilter.BeautyListener
{

    // Assigned in init after `initFilter` succeeds and before the texture filter manager receives
    // it.
    lateinit var externalBeautyFilter: BeautyFilterBase
    @JvmField var infoListener: InfoListener? = null
    @JvmField var errorListener: ErrorListener? = null
    var restartEnabled: Boolean = false
    var previewMirrored = false
    var smoothStreamSwitcher: CameraStreamSession? = null
    var resolution: StreamResolution = StreamResolution.RESOLUTION_SD
    var cameraInfo: Camera.CameraInfo = Camera.CameraInfo()
    var handler: Handler? = null
    var orientationListener: OrientationEventListener? = null
    interface ErrorListener{
        fun onError(what: Int, msg: String)
    }
    interface InfoListener{
        fun onInfo(what: Int, msg: String)
    }

    // Through this listener method, the filter reads the capture's current display orientation.
    override fun getLevel(): Int {
        return cameraCapture.cameraDisplayOrientation
    }

    // The filter learns from this whether the front camera is active.
    override fun isSelected(): Boolean {
        return isFrontCamera
    }
    init{
        setAudioSampleRate(48000)
        setAudioKBitrate(64)
        setAudioEncodeProfile(1)
        setAudioChannels(2)
        setVoiceVolume(1.0f)
        setEnableAudioMix(false)
        setEnableAudioPreview(false)
        setMuteAudio(false)
        setEnableAudioPreview(false)
        setPreviewFps(30F)
        setTargetFps(24F)
        setIFrameInterval(.5F)
        // `resolution` is declared above the init block, so it already holds `RESOLUTION_SD` here.
        // Kotlin runs property initialisers and init blocks in declaration order.
        applyResolution(resolution)
        setVideoCodecId(1);
        setFrontCameraMirror(true);
        setEncodeMethod(2)
        // Audio encode method 3 is set only above API 30. Older devices keep whatever the base
        // class set.
        if(Build.VERSION.SDK_INT>30)
            setAudioEncodeMethod(3)
        setDisplayPreview(glView)
        setEnableAutoRestart(false,5000)
        setEnableImgBufBeauty(false)
        // A null option falls back to `BeautyOption.default`. Type 1 builds the stub filter and
        // type 2 the Tiktok filter. Any other type throws, so the streamer cannot be constructed.
        val config = option ?: BeautyOption.default
        val filter: BeautyFilterBase = when(config.type) {
            1 -> {
                StubBeautyFilter(
                    mContext,
                    glRender,
                    this,
                    config.config
                )
            }
            2 -> {
                TiktokBeautyFilter(
                    mContext,
                    glRender,
                    this,
                    config.config
                )
            }
            else -> throw IllegalArgumentException("Filter type not support yet. Type ${config.type}")
        }
        filter.initFilter()
        externalBeautyFilter = filter
        imgTexFilterMgt.setFilter(externalBeautyFilter)
        // `getCameraInfo` throws `RuntimeException` for an invalid id or on failure. The error is
        // logged, and `cameraInfo` then keeps the values it was created with.
        try {
            Camera.getCameraInfo(
                if(isFrontCamera) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
                , cameraInfo)
        } catch (e: RuntimeException) {
            e.log()
        }
        // `Handler()` binds to the constructing thread's Looper, so the streamer must be created
        // on a thread that has one.
        handler = Handler()
        // The second argument tags each `StreamerEventListener`: 0 for info events, 1 for streamer
        // errors, and 2 for texture filter errors.
        setOnInfoListener(StreamerEventListener(this,0))
        setOnErrorListener(StreamerEventListener(this,1))
        getImgTexFilterMgt().setOnErrorListener(StreamerEventListener(this,2))
        orientationListener = OrientationWatcher(this,mContext)
    }
    // For example, a `maxBitrate` of 1000 gives a first argument of 750 (1000*3/4, integer
    // division), with max and min passed through unchanged. Preview and target share the same
    // width and height.
    fun applyResolution(videoResolution: StreamResolution) {
        resolution = videoResolution
        val maxBitrate = resolution.maxBitrate
        val minBitrate = resolution.minBitrate
        val width = resolution.width
        val height = resolution.height
        setVideoKBitrate(maxBitrate*3/4,maxBitrate,minBitrate)
        setPreviewResolution(width, height)
        setTargetResolution(width, height)
    }

    // Calls the base setup first, then turns off the stream stat module and `LogClient` logging.
    // The log timer interval is set to 600000 ms (10*60*1000), which is ten minutes.
    override fun initModules() {
        super.initModules()
        setEnableStreamStatModule(false)

        LogClient.getInstance().setLOG_ONCE_LIMIT(0)
        LogClient.getInstance().setEnableLog(false)
        LogClient.getInstance().setTIMER_INTERVAL(10 * 60 * 1000L)
    }

}

package app.stream

import android.opengl.GLSurfaceView
import android.view.SurfaceView
import app.beauty.FilterItem
import app.rtc.NetworkValidity
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.StreamType
import kotlinx.coroutines.flow.Flow as e_2

/**
 * Controls a live streamer: preview, streaming, camera, resolution and beauty settings.
 */
interface StreamerController {
    fun getStreamingStarted(): e_2<Boolean>
    fun stopStreaming()
    fun onPause()
    fun releaseStreamer()
    fun setOrientation(rotation: Int)
    fun restartPreview()
    fun startPreview()
    fun stopPreview()
    fun onResume()
    fun setGlView(glView: GLSurfaceView)
    fun setResolution(videoResolution: StreamResolution)
    fun setPreviewMirrored(mirrored: Boolean = false)
    /**
     * By default not available, with no history id, as a normal live stream.
     */
    fun startStreaming(url: String, chatId: Int, available: Boolean = false, historyId: String? = null, streamType: StreamType = StreamType.NORMAL_LIVE)
    fun switchCamera()
    fun setEffect(path: String, action: Int)
    fun clearBeautyEffects()
    fun setFilterResource(path: String, id: Int)
    fun setBeauty(available: Boolean, config: BeautyConfig?)
    fun getSurfaceViews(): HashMap<Int, SurfaceView>
    fun onStop()
    fun getBeautyItems(): List<FilterItem>?
    fun applyParam(parameterName: String, parameterValue: Float, node: Int?)
    /**
     * The check runs in the caller's scope and reports its result through the callback.
     */
    fun checkNetwork(scope: CoroutineScope, callback: (status: NetworkValidity) -> Unit)
}

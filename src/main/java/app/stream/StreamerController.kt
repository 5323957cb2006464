/*
 * Contract for a live-stream controller. It covers camera preview, publishing, lifecycle hooks,
 * cross-channel PK playback, beauty settings and network-state collection. It also declares
 * switches between KSY and Agora back ends, plus an event hook keyed by user id.
 */
package app.stream

import android.opengl.GLSurfaceView
import android.view.SurfaceView
import android.view.ViewGroup
import app.beauty.FilterItem
import app.rtc.NetworkValidity
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.StreamType
import kotlinx.coroutines.flow.Flow

interface StreamerController {
    fun createBooleanStream(): Flow<Boolean>
    /**
     * Callers that omit `inChannel` get `false`.
     */
    fun stopStream(inChannel: Boolean = false)
    fun onPause()
    fun release()
    fun updateRotation(degrees: Int)
    fun leaveCrossChannel()
    fun startCameraPreview()
    fun stopCameraPreview()
    fun onResume()
    fun setPreviewView(surfaceView: GLSurfaceView?)
    fun setStreamResolution(resolution: StreamResolution)
    /**
     * By default not on dummy audio, with no language code, as a normal live stream.
     */
    fun startPublish(slug: String, index: Int, dummyAudio: Boolean = false, languageCode: String? = null, streamType: StreamType = StreamType.NORMAL_LIVE)
    fun switchCamera()
    /**
     * The event name may be null. `userId` is passed alongside it.
     */
    fun onEvent(eventName: String?, userId: Int)
    fun switchToKsy()
    fun joinCrossChannel(slug: String, uid: Int)
    fun switchToAgora()
    /**
     * The config is nullable, so an implementation must handle enabling beauty with no config.
     */
    fun setBeautyEnabled(enabled: Boolean, config: BeautyConfig?)
    fun getRemoteViews(): HashMap<Int, SurfaceView>
    /** Plays a PK rival's stream ([slug], its RTC channel) in [view], the PK views. */
    fun startPlayback(slug: String, view: ViewGroup?)
    fun onStop()
    /**
     * A null result is allowed, which is distinct from an empty list.
     */
    fun getBeautyFilters(): List<FilterItem>?
    fun setBeautyParam(id: String, value: Float, type: Int?)
    /**
     * Both the scope and the callback may be null. When a callback is given, it receives
     * `NetworkValidity` values.
     */
    fun collectState(scope: CoroutineScope?, callback: ((NetworkValidity) -> Unit)?)
}

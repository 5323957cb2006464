/*
 * Wraps one BeautyStreamer, created in the constructor, and forwards the StreamerController
 * lifecycle, camera, beauty and publishing calls to it; each call does nothing when there is no
 * streamer. The streamer reports back through onInfo and onError, which turn streamer codes into
 * StreamerListener start and failure callbacks. Publishing can move between KSY RTMP and Agora
 * through the streamer's smoothStreamSwitcher, whose mode field (0 for KSY, 1 for Agora) records
 * the current path, so a repeated switch only logs. Cross-channel relay and rival playback use the
 * Agora engine. release clears the preview surface, detaches listeners and passes the remaining
 * teardown to a background coroutine.
 */
package streaming.controller

import android.view.ViewGroup
import androidx.core.view.children
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.modules.stream.agora.ui.PKView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.SurfaceView
import app.beauty.FilterItem
import app.dispatch.ActivityActionRunnable
import app.rtc.NetworkValidity
import app.stream.BeautyStreamer
import app.stream.ReleaseResourcesContinuation
import app.stream.StreamResolution
import app.stream.StreamerController
import com.ksy.statlibrary.log.LogClient
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt
import com.ksyun.media.streamer.framework.ImgBufFrame
import com.ksyun.media.streamer.framework.ImgTexFrame
import com.ksyun.media.streamer.framework.SrcPin
import com.ksyun.media.streamer.publisher.PublisherMgt
import io.agora.rtc.video.ChannelMediaInfo
import io.agora.rtc.video.ChannelMediaRelayConfiguration
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.BeautyOption
import sg.galreno.lib.streaming.model.StreamType

/**
 * Streaming controller built around [BeautyStreamer]: beauty preview and KSY
 * publishing, with switching of the published stream between KSY and Agora.
 */
internal class HybridStreamController(
    context: Context,
    surfaceView: GLSurfaceView,
    resolution: StreamResolution,
    beautyOption: BeautyOption?,
    preferencesVersion: Int,
    private var listener: StreamerListener?,
) : StreamerController, BeautyStreamer.InfoListener, BeautyStreamer.ErrorListener {

    /**
     * Code 0 from onInfo becomes onStreamStarted, and each listed code from onError becomes
     * onStreamFailed.
     */
    interface StreamerListener {
        fun onStreamStarted()
        fun onStreamFailed(code: Int)
    }

    /**
     * Created once in the constructor and never reassigned, not even by release.
     */
    private var streamer: BeautyStreamer? = null
    /**
     * Starts as SD, but the constructor replaces it with the passed resolution before
     * applyVideoConfig reads it.
     */
    private var streamResolution = StreamResolution.RESOLUTION_SD
    /**
     * release sets this to null, which turns onResume into a no-op afterwards.
     */
    private var glSurfaceView: GLSurfaceView? = null

    init {
        if (streamer == null) {
            LogClient.getInstance(null)

            // Registering this instance as both info and error listener routes streamer events to
            // onInfo and onError.
            streamer = BeautyStreamer(context, surfaceView, beautyOption).also {
                it.infoListener = this
                it.errorListener = this
            }
            streamResolution = resolution
            glSurfaceView = surfaceView
            applyVideoConfig()
        }
    }

    /**
     * Returns a new empty map on every call, because remote video is shown through the PK view in
     * startPlayback.
     */
    override fun getRemoteViews(): HashMap<Int, SurfaceView> = HashMap()

    /** The app's RTC engine joins the rival's channel; the PK view that shows the rival draws the rival's video. */
    override fun startPlayback(slug: String, view: ViewGroup?) {
        // Returns without action when the view is null or its application is not a
        // StreamingApplication.
        val server = (view?.context?.applicationContext as? StreamingApplication)?.getStreamServer() ?: return
        // Joins only when the engine is on a different channel and reuses the configured uid, so a
        // repeated call for the same slug does not rejoin.
        if (server.engineConfig.channelName != slug) server.joinChannel2(slug, server.engineConfig.uid)
        (view?.children?.lastOrNull() as? PKView)?.let { it.attachRemoteUser(it.attachedUid) }
    }

    override fun setPreviewView(surfaceView: GLSurfaceView?) {
        val s = streamer ?: return
        s.setDisplayPreview(surfaceView)
    }

    override fun onResume() {
        val view = glSurfaceView ?: return
        val s = streamer ?: return
        // The stored surface is reattached before resuming, and the dummy audio capture set in
        // onPause is switched off again.
        s.setDisplayPreview(view)
        s.onResume()
        s.setUseDummyAudioCapture(false)
        // The listener is enabled only if it exists and can detect orientation; the !! relies on
        // this null check.
        if (s.orientationListener?.canDetectOrientation() == true) {
            s.orientationListener!!.enable()
        }
        s.startCameraPreview()
    }

    override fun onStop() {
        streamer?.let {
            it.stopStream()
            Logger2.trace("")
        }
    }

    override fun onPause() {
        val s = streamer ?: return

        s.onPause()
        // Mirrors onResume: while paused, the streamer uses dummy audio capture and the camera
        // preview is stopped.
        s.setUseDummyAudioCapture(true)

        s.stopCameraPreview()
    }

    override fun startCameraPreview() {
        streamer?.startCameraPreview()
    }

    override fun stopCameraPreview() {
        streamer?.stopCameraPreview()
    }

    override fun switchCamera() {
        streamer?.switchCamera()
    }

    override fun collectState(scope: kotlinx.coroutines.CoroutineScope?, callback: ((NetworkValidity) -> Unit)?) {}

    /**
     * Any other code, positive ones included, is dropped without logging.
     */
    override fun onError(code: Int, message: String) {
        // Only these streamer error codes are passed on to the listener
        when (code) {
            -4004, -4003, -4001, -4000, -1009, -1007, -1004, -1003,
            -2007, -2006, -2005, -2004, -2003, -2002, -2001 -> listener?.onStreamFailed(code)
        }
    }

    override fun onEvent(eventName: String?, userId: Int) {}

    override fun onInfo(code: Int, message: String) {
        // Only code 0 signals a started stream, but every code, 0 included, is logged with its
        // message.
        if (code == 0) {
            listener?.onStreamStarted()
        }
        Logger2.info("blsStreamer info($code), message = $message")
    }

    override fun stopStream(inChannel: Boolean) {
        streamer?.stopStream()
    }

    override fun startPublish(
        slug: String,
        index: Int,
        dummyAudio: Boolean,
        languageCode: String?,
        streamType: StreamType
    ) {
        streamer?.let {
            // Of the parameters, only slug is used, as the publish URL; the result of startStream
            // is only logged.
            it.setUrl(slug)
            Logger2.info("streamIsPublish ${it.startStream()}")
        }
    }

    override fun leaveCrossChannel() {
        streamer?.let { hybrid ->
            val switcher = hybrid.smoothStreamSwitcher ?: return@let
            Logger2.tree.debug("leaveCrossChannel")
            // Ends the media relay started by joinCrossChannel; without a switcher or an engine,
            // nothing happens.
            switcher.engineHolder.engine?.stopChannelMediaRelay()
        }
    }

    override fun switchToKsy() {
        streamer?.let { hybrid ->
            val switcher = hybrid.smoothStreamSwitcher ?: return@let
            // Mode 0 means KSY is already publishing, so the call only logs.
            if (switcher.mode == 0) {
                Logger2.info("SmoothStreamSwitcher useKSY ignored. already using KSY")
            } else {
                Logger2.info("SmoothStreamSwitcher stopPublishingToAgora")
                // The pipeline is unhooked only while the camera view is attached: converter
                // output leaves the Agora sink, and filter output leaves the converter.
                if (switcher.cameraView.isAttachedToWindow) {
                    val mSrcPin: SrcPin<ImgBufFrame>? = switcher.imgTexToBuf.mSrcPin
                    mSrcPin?.disconnect(switcher.agoraPublisher.sinkPin, false)
                    val imgTexFilterMgt: ImgTexFilterMgt? = switcher.ksyStreamer.imgTexFilterMgt
                    if (imgTexFilterMgt != null) {
                        val srcPin: SrcPin<ImgTexFrame>? = imgTexFilterMgt.srcPin
                        srcPin?.disconnect(switcher.imgTexToBuf.mSinkPin, false)
                    }
                }
                Logger2.info("SmoothStreamSwitcher Agora disableAudio")
                // Agora audio is disabled, the sink loses its engine, and then the Agora streamer
                // stops.
                switcher.engineHolder.engine?.disableAudio()
                Logger2.info("SmoothStreamSwitcher leaveChannel Agora")
                switcher.agoraPublisher.sinkPin.rtcEngine = null
                switcher.agoraStreamer.stopStream()
                Logger2.info("SmoothStreamSwitcher releaseAgora")
                Logger2.info("SmoothStreamSwitcher setupKSY")
                Logger2.info("SmoothStreamSwitcher startPublishingToKSY")
                switcher.ksyStreamer.audioEncodeProfile
                // Adding the RTMP publisher back reverses switchToAgora, and KSY audio capture
                // restarts before mode becomes 0.
                if (switcher.ksyStreamer.rtmpPublisher != null) {
                    val publisherMgt: PublisherMgt = switcher.ksyStreamer.mPublisherMgt
                    publisherMgt.addPublisher(switcher.ksyStreamer.rtmpPublisher)
                }
                Logger2.info("SmoothStreamSwitcher resumeKSYAudioCapture")
                switcher.ksyStreamer.startAudioCapture()
                switcher.mode = 0
            }
        }
    }

    override fun switchToAgora() {
        streamer?.let { hybrid ->
            val switcher = hybrid.smoothStreamSwitcher ?: return@let
            if (switcher.mode == 1) {
                Logger2.info("SmoothStreamSwitcher useAgora ignored. already using Agora")
            } else {
                Logger2.info("SmoothStreamSwitcher stopPublishingToKSY")
                // KSY publishing stops first: the RTMP publisher leaves the publisher manager and
                // KSY audio capture stops.
                if (switcher.ksyStreamer.rtmpPublisher != null) {
                    val publisherMgt: PublisherMgt = switcher.ksyStreamer.mPublisherMgt
                    publisherMgt.removePublisher(switcher.ksyStreamer.rtmpPublisher)
                    Logger2.info("SmoothStreamSwitcher Removed ksyStreamer.rtmpPublisher")
                }
                Logger2.info("SmoothStreamSwitcher pauseKSYAudioCapture")
                switcher.ksyStreamer.stopAudioCapture()
                Logger2.info("SmoothStreamSwitcher releaseKSY")
                Logger2.info("SmoothStreamSwitcher setupAgora")
                // These connections are made with no camera-view check: filter output feeds the
                // converter, whose buffers feed the Agora publisher sink.
                switcher.imgTexToBuf.mSrcPin.connect(switcher.agoraPublisher.sinkPin)
                switcher.ksyStreamer.imgTexFilterMgt.srcPin.connect(switcher.imgTexToBuf.mSinkPin)
                Logger2.info("SmoothStreamSwitcher startPublishingToAgora")
                Logger2.info("SmoothStreamSwitcher Agora enableAudio")
                switcher.engineHolder.engine?.enableAudio()
                // Publishing uses the switcher's own slug and uid, not arguments of this call.
                switcher.agoraStreamer.startPublish(switcher.slug, switcher.uid)
                // The engine must be non-null here, or the !! throws after publishing has already
                // started.
                switcher.agoraPublisher.sinkPin.rtcEngine = switcher.engineHolder.engine!!
                // Mode changes only after every step above completes, so a throw leaves the old
                // mode and a later call repeats the whole switch.
                switcher.mode = 1
            }
        }
    }

    override fun joinCrossChannel(slug: String, uid: Int) {
        streamer?.let { hybrid ->
            val switcher = hybrid.smoothStreamSwitcher ?: return@let
            Logger2.tree.debug("joinCrossChannel called $slug, $uid")
            // The destination uses slug as the channel name, with a null token and the given uid;
            // video is enabled before the relay starts.
            val streamerConfig = ChannelMediaRelayConfiguration()
            streamerConfig.setDestChannelInfo(slug, ChannelMediaInfo(slug, null, uid))

            switcher.engineHolder.engine?.enableVideo()
            switcher.engineHolder.engine?.startChannelMediaRelay(streamerConfig)
        }
    }

    override fun updateRotation(degrees: Int) {
        streamer?.rotateDegrees
    }

    override fun setBeautyEnabled(enabled: Boolean, config: BeautyConfig?) {
        if (enabled) {
            // A null config is passed to applyConfig unchanged, while disabling resets the filter.
            streamer?.externalBeautyFilter?.applyConfig(config)
        } else {
            streamer?.externalBeautyFilter?.reset()
        }
    }

    fun applyVideoConfig() {
        streamer?.let { s ->
            s.applyResolution(streamResolution)
            Logger2.tree.debug("changeVideoConfig || " + streamResolution.label + " | " + streamResolution.height + "p")
        }
        // Posted to the surface view's message queue, so the runnable runs later, and not at all
        // when the surface is null.
        glSurfaceView?.post(ActivityActionRunnable(this))
    }

    override fun setStreamResolution(resolution: StreamResolution) {
        // The field must be stored first because applyVideoConfig reads it, not an argument.
        streamResolution = resolution
        applyVideoConfig()
    }

    override fun getBeautyFilters(): List<FilterItem>? {
        return streamer?.externalBeautyFilter?.getItems()
    }

    override fun setBeautyParam(id: String, value: Float, type: Int?) {
        streamer?.externalBeautyFilter?.applyParam(id, value.toDouble(), type)
    }

    override fun release() {
        // Cleared first, so onResume and applyVideoConfig stop touching the surface.
        glSurfaceView = null

        // Everything up to the launch runs synchronously, while ReleaseResourcesContinuation runs
        // later on Dispatchers.Default in GlobalScope and may still be running after release
        // returns.
        streamer?.let { ksyStreamer ->
            ksyStreamer.handler?.let {
                // Pending callbacks and messages are removed before the handler reference is
                // cleared.
                it.removeCallbacksAndMessages(null)
                ksyStreamer.handler = null
            }
            ksyStreamer.onPause()
            ksyStreamer.stopCameraPreview()
            ksyStreamer.imgTexFilterMgt.setOnErrorListener(null)
            ksyStreamer.setOnLogEventListener(null)
            ksyStreamer.setOnErrorListener(null)
            ksyStreamer.setOnInfoListener(null)
            // Disabling and dropping the orientation listener undoes its enable in onResume.
            ksyStreamer.orientationListener?.disable()
            ksyStreamer.orientationListener = null
            // The rest of the cleanup runs in a coroutine
            kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) { ReleaseResourcesContinuation(ksyStreamer).run() }
        }
    }

    override fun createBooleanStream(): kotlinx.coroutines.flow.Flow<Boolean> {
        val channel = kotlinx.coroutines.channels.Channel<Boolean>()
        return channel.receiveAsFlow()
    }
}

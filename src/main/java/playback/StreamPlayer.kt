package playback

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Handler
import android.provider.Settings
import android.util.Size
import android.view.View
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.x_2
import com.google.android.exoplayer2.z_2
import d5.t_2
import app.datasource.DialogRegistry
import app.datasource.MediaSourceFactory
import java.lang.ref.WeakReference
import kotlin.math.max
import app.logging3.Logger2
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import session.SessionState
import sg.galreno.beliveplayer.view.BelivePlayerPreview
import app.data.SwitchRunnable

/**
 * Needs init() before setDataSource(), attachView() before a link is set, and release() to stop
 * observers and free the player.
 */
class StreamPlayer(context: Context) :
    AudioManager.OnAudioFocusChangeListener,
    t_2, VideoPlayer {

    internal var blsListener: PlayerListener? = null
    internal var player: x_2? = null
    private val contextReference: WeakReference<Context>
    private val playerListener: PlayerEventListener = PlayerEventListener()
    private val contentObserver: SettingsObserver
    internal var preview: BelivePlayerPreview? = null
    internal var handler : Handler? = null
    internal var progressRunnable: Runnable? = null
    private var resumePosition: Long = 0
    private var ended = false
    private var needsRestart = false
    internal var seekPosition: Long = 0
    internal var bufferedPercent = 0
    internal var lastPosition: Long = 0
    internal var frameCount = 0
    private var retrying = false
    private var firstFrameRendered: Boolean = false
    private var playbackStarted: Boolean = false
    private var bufferingStartTime: Long = 0
    private var trackSelector2: DefaultTrackSelector? = null
    private var droppedFrames = 0
    private var videoWidth = 0
    private var videoHeight = 0
    private var formatWidth = 0
    private var formatHeight = 0

    init {
        contextReference = WeakReference(context.applicationContext)
        // Handler() binds to the constructing thread's Looper, and the settings observer's
        // callbacks are delivered there.
        contentObserver = SettingsObserver(context, Handler(), this)
    }

    override fun attachView(
        view: View,
        liveStream: Boolean,
        isHostLANDSCAPE: Boolean) {


        // Throws ClassCastException for any view other than BelivePlayerPreview.
        preview = view as BelivePlayerPreview

        // A preview that is already playing skips the resume seek. Without a player, seekTo
        // returns false and nothing moves.
        if (preview!!.playing) {
            player?.a0()
        } else {
            seekTo(resumePosition)
        }

        // Bind an already created player to the newly attached preview
        if (player != null) {
            preview?.setPlayer(player!!)
        }
        preview!!.setHostLandScape(isHostLANDSCAPE)
        preview!!.setLiveStream(liveStream)
    }

    override fun setDataSource(linkPlay: String) {
        // When this check on linkPlay holds, the listener gets error 30 and nothing loads. Without
        // a listener the call does nothing.
        if (linkPlay.isBlank()) {
            if (blsListener != null) {
                val e = Exception("Error: the linkplay is empty!")
                blsListener!!.onError(PlaybackError(30, e))
            }
        } else {
            if(preview == null){
                // The preview must be attached before a non-empty link is set, or this throws
                // instead of reporting through the listener.
                throw Exception("Error: the preview layer hasn't attached yet!")
            }

            // init() must have built the player first. Otherwise the call only logs and returns,
            // and no error reaches the listener.
            if(isPlayerNull()){
                Logger2.debug("can't play the media with link $linkPlay due to player is not valid")
                return
            }

            val context = contextReference.get()
            if(context == null){
                Logger2.debug("can't play the media with link $linkPlay due to contextWeakReference is null")
                return
            }

            if(preview == null){
                Logger2.debug("can't play the media with link $linkPlay due to no BelivePlayerPreview is null")
                return
            }

            if (linkPlay != SessionState.link) SessionState.link = linkPlay

            Logger2.info("\n**************************         NEW SESSION         **************************")
            Logger2.info("start play video at $linkPlay")

            val now = System.currentTimeMillis()

            playbackStarted = true
            seekPosition = 0
            lastPosition = 0
            frameCount = 0
            firstFrameRendered = false

            // Taken from the current player before the new media source replaces its content.
            // attachView later seeks to this value.
            resumePosition = if (player == null) 0 else player!!.x()
            handler = null
            progressRunnable = null
            ended = false
            bufferingStartTime = 0

            val mediaSource = MediaSourceFactory.buildMediaSource(context, linkPlay, "MediaClient")
            player?.also {
                it.v(true)
                it.o0(mediaSource)
                it.f()
            }
            // Handler() binds to the calling thread's Looper, so setDataSource has to run on a
            // thread that has one.
            handler = Handler()
            progressRunnable = SwitchRunnable(this@StreamPlayer)
            // A delay of 0 still defers SwitchRunnable to the next pass of this thread's looper,
            // after the current call returns.
            handler!!.postDelayed(progressRunnable!!, 0)

        }
    }

    // Starts watching system settings changes
    override fun G(
        eventTime: t_2.a_2,
        output: Any,
        renderTimeMs: Long,
    ) {

        // Each call registers the same observer again for all system settings. release()
        // unregisters it.
        contextReference.get()?.contentResolver?.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            contentObserver
        )

    }

    // Remembers the size of the loaded video format
    override fun R(eventTime: t_2.a_2, loadEventInfo: f6.d_2, mediaLoadData: f6.e_2) {
        val format: Format? = mediaLoadData.c
        if (format != null) {
            val width = format.q
            if (width != -1) {
                val height = format.r
                // The stored size changes only when both width and height differ from the stored
                // ones, so a change in a single dimension keeps the old pair.
                if (height != -1 && width != formatWidth && height != formatHeight) {
                    formatWidth = width
                    formatHeight = height
                }
            }
        }
    }

    // Remembers the size of the decoded video
    override fun h(
        eventTime: t_2.a_2,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Same rule as the format size: zero or negative sizes are ignored, and both dimensions
        // must differ before the pair is replaced.
        if (width > 0 && height > 0 && width != videoWidth && height != videoHeight) {
            videoWidth = width
            videoHeight = height
        }
    }

    override fun r0(eventTime: t_2.a_2, count: Int, elapsedMs: Long) {
        // Accumulated over the object's lifetime and never reset by setDataSource.
        droppedFrames += count
    }

    override fun P(eventTime: t_2.a_2, count: Int, durationMs: Long, elapsedMs: Long) {
    }

    override fun l(eventTime: t_2.a_2, width: Int, height: Int) {
    }

    override fun w(eventTime: t_2.a_2, volume: Float) {
    }

    override fun play2() {
        if (hasPlayer()) {
            if (!ended) {
                player?.v(true)
                val now = System.currentTimeMillis()
                playbackStarted = true
                preview?.onPlayerResumed()
            }
        }
    }

    override fun pause() {
        if (!hasPlayer()) {
            return
        }
        player?.v(false)
        // playbackStarted tracks play/pause pairs. setDataSource and play2 set it, and pause
        // clears it.
        if (playbackStarted) {
            val now = System.currentTimeMillis()
            playbackStarted = false
        }
        preview?.onPlayerPaused()
    }

    override fun seekTo(positionMs: Long): Boolean {
        return if (hasPlayer()) {
            player!!.i(player!!.s(), positionMs)
            true
        } else {
            false
        }
    }

    /**
     * Does nothing once a player exists. A missing context reports error 15 and no connection
     * reports error 0.
     */
    override fun init() {
        if (!isPlayerNull()) {
            return
        }
        if (contextReference.get() == null) {
            if (blsListener != null) {
                val e = NullPointerException("Context cannot be null.")
                blsListener!!.onError(PlaybackError(15, e))
            }
            return
        }

        val connectivityManager = contextReference.get()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            Logger2.info("init video player")
            initPlayer()
        } else {
            if (blsListener != null) {
                val e = Exception("No internet connection.")
                blsListener!!.onError(PlaybackError(0, e))
            }
        }

    }

    override fun setVolume(volume: Float) {
        if(!hasPlayer()){
            return
        }
        player!!.r0(volume)


    }

    override fun getVolume(): Float {
        return if (!hasPlayer()) {
            0.0f
        } else player!!.E
    }

    override fun getDuration(): Long {
        return if (player == null) 0L else player!!.getDuration()
    }

    override fun isPlaying(): Boolean {
        return if (player == null) false else player!!.k()
    }

    private inner class VideoRendererListener : a7.h_2 {

        override fun L(width: Int, height: Int) {
            if (preview != null && preview!!.getVideoListener() != null) {
                preview!!.getVideoListener()?.L(width, height)
            }
        }

        override fun onRenderedFirstFrame() {
            needsRestart = false
            if (!firstFrameRendered) {
                if (preview != null) {
                    val now = System.currentTimeMillis()
                    blsListener?.onRenderedFirstFrame()
                }
                firstFrameRendered = true
            }
            if (preview != null && preview!!.getVideoListener() != null) {
                preview!!.getVideoListener()?.onRenderedFirstFrame()
            }

            // Fitting waits for a known decoded size, which keeps the ratio division away from a
            // zero width.
            if (videoWidth != 0 && videoHeight != 0 && preview != null) {
                fitVideoToView(preview!!, videoWidth, videoHeight)
            }
        }

        override fun u(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            if (preview != null && preview!!.getVideoListener() != null) {
                preview!!.getVideoListener()?.u(
                    width,
                    height,
                    unappliedRotationDegrees,
                    pixelWidthHeightRatio
                )
            }

            if (preview != null) {
                fitVideoToView(preview!!, videoWidth, videoHeight)
            }
        }
    }

    private inner class PlayerEventListener : com.google.android.exoplayer2.s_2.c_2 {

        override fun A(isLoading: Boolean) {
            if (preview != null) {
                if (preview!!.getEventListener() != null) {
                    val eventListener = preview!!.getEventListener()
                    eventListener?.A(isLoading)
                    return
                }
                return
            }
            return
        }

        override fun B(reason: Int) {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.B(reason)
            }
            if (needsRestart) {
                Logger2.debug("onPositionDiscontinuity $reason")
                saveResumePosition()
            }
            blsListener?.onPositionDiscontinuity()
        }

        override fun Q0(playWhenReady: Boolean, state: Int) {
            when (state) {
                1 -> {
                }
                2 -> if (preview != null && preview!!.playing) {
                    Logger2.info("on STATE_BUFFERING ---> seekToDefaultPosition")
                    player?.a0()
                    // While a retry is in progress the clock is not restarted here, so the error
                    // handler decides when it starts.
                    if(!retrying){
                        bufferingStartTime = System.currentTimeMillis()
                    }
                }

                // Reaching the ready state ends a retry and restarts the buffering clock for the
                // next outage.
                3 -> {
                    bufferingStartTime = 0
                    retrying = false
                }

                // ended is set only if the player still reports playing, and it makes play2 do
                // nothing until setDataSource clears it.
                4 -> if (preview != null && isPlaying()) {
                    ended = true
                }
            }
            if (blsListener != null) {
                // States 2, 3 and 4 map to BUFFERING, PLAYING and ENDED. Any other value,
                // including 1, is reported as IDLE.
                val playerState = when (state) {
                    2 -> VideoPlayer.PlayerState.BUFFERING
                    3 -> VideoPlayer.PlayerState.PLAYING
                    4 -> VideoPlayer.PlayerState.ENDED
                    else -> VideoPlayer.PlayerState.IDLE
                }
                blsListener!!.onStateChanged(playerState)
            }

            if (preview != null) {
                preview!!.getEventListener()?.Q0(playWhenReady, state)
            }
        }

        override fun T() {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.T()
            }
        }

        override fun U(e: PlaybackException) {
            Logger2.debug("onPlayerError  - ${e.message}" )
            var msg = e.message
            e.printStackTrace()

            val safePreview = preview
            if (safePreview == null) {
                return
            }

            val error = java.lang.Exception("Error: Playback exception ${msg!!}")
            // errorReported stays set on this preview, so only the first error of a preview clears
            // isPlayVideo.
            if (!safePreview.errorReported) {
                safePreview.errorReported = true
                SessionState.isPlayVideo = false
            }

            // Defaults to true, so when the context is gone the error is handled like a lost
            // connection and playback is only paused.
            var isNoInternet = true
            val context = contextReference.get()
            if(context != null){
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                isNoInternet = (activeNetworkInfo == null || !activeNetworkInfo.isConnected)
            }

            if(!isNoInternet){
                // Code 2002 is reported to the listener as error 31 and returns early, so the
                // preview's event listener is not told about it.
                if (e.a == 2002) {
                    if (blsListener != null) {
                        val PlayerEx = Exception("Error: the host occurring problem!")
                        blsListener!!.onError(PlaybackError(31, PlayerEx))
                    }
                    return
                } else {
                    if (e.a == 1002) {
                        // needsRestart stays true until the next rendered first frame. Meanwhile
                        // position discontinuities save the resume position, and initPlayer reuses
                        // the existing player to reload SessionState.link.
                        needsRestart = true
                        initPlayer()
                    } else {
                        if (bufferingStartTime == 0L) {
                            bufferingStartTime = System.currentTimeMillis()
                        }
                        // The retry window is measured from bufferingStartTime. It is set when a
                        // buffering state arrives outside a retry, or here when it is still zero,
                        // and it is reset to 0 by the ready state and by setDataSource. An outage
                        // that lasts 120000 ms (2 × 60 × 1000) reports ENDED instead of reloading.
                        val elapsedTime = System.currentTimeMillis() -bufferingStartTime
                        Logger2.tree.log("player | retry | elapsedTime = $elapsedTime")

                        // Give up retrying after two minutes
                        if (elapsedTime >= 60*2*1000) {
                            blsListener?.onStateChanged(VideoPlayer.PlayerState.ENDED)
                        } else {
                            retrying = true
                            // Retrying reloads the last link stored in SessionState by
                            // setDataSource, so a link must already have been played once before
                            // this error branch runs.
                            setDataSource(SessionState.link!!)
                        }
                        saveResumePosition()
                    }
                }
            }
            else{
                pause()
            }

            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.U(e)
            }
        }

        override fun f0(timeline: z_2, reason: Int) {
            if (preview != null && preview!!.getEventListener() != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.f0(timeline, reason)
            }

        }

        override fun g2(
            trackGroups: TrackGroupArray,
            trackSelections: w6.f_2
        ) {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()
                    ?.g2(trackGroups, trackSelections)
            }
        }

        override fun k1(repeatMode: Int) {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.k1(repeatMode)
            }
        }

        override fun m0(playbackParameters: c5.s_2) {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.m0(playbackParameters)
            }
        }

        override fun w0(enabled: Boolean) {
            if (preview != null && preview!!.getEventListener() != null) {
                preview!!.getEventListener()?.w0(enabled)
            }
        }
    }

    private inner class MetadataListener : x5.e_2 {
        override fun n(metadata: Metadata) {
            if (preview != null && preview!!.getMetadataOutput() != null && preview!!.getMetadataOutput() != null) {
                preview!!.getMetadataOutput()?.n(metadata)
            }
        }
    }

    private inner class AudioVolumeListenerImpl : e5.f_2 {
        override fun i(volume: Float) {
        }
    }

    private inner class TextOutputListener : m6.h_2 {
        override fun z(cues: List<m6.a_2>) {
            if (preview != null && preview!!.getTextOutput() != null && preview!!.getTextOutput() != null) {
                preview!!.getTextOutput()?.z(cues)
            }
        }
    }

    override fun setScaleMode(scaleMode: Int) {
        preview?.setScaleMode(scaleMode)
    }

    override fun setBlsListener(listener: PlayerListener) {
        blsListener = listener
    }

    override fun release() {
        // The resume position is read before the player is released, while it can still report a
        // position.
        saveResumePosition()
        if (player != null) {
            // The event listener is removed before release so no state callbacks reach this object
            // during teardown.
            player!!.l0(playerListener)
            player!!.k0()
        }

        handler = null
        blsListener = null
        progressRunnable = null

        // Open registered dialogs are cancelled only when a preview was attached.
        if (preview != null) {
            val dialogs = DialogRegistry.dialogs
            if (dialogs != null) {
                var i = 0
                val size: Int = dialogs.size
                while (i < size) {
                    val dialog: Dialog? = dialogs[i]
                    if (dialog != null && dialog.isShowing()) dialog.cancel()
                    i++
                }
            }
        }

        SessionState.isPlayVideo = false
        if (player != null) {
            player!!.l?.f?.d(this)
        }

        // Unregistering needs the context, so it comes before the reference is cleared.
        contextReference.get()?.contentResolver?.unregisterContentObserver(contentObserver)

        blsListener = null
        contextReference.clear()
    }

    override fun setLooping(loop: Boolean) {
        if(player != null){
            // 1 repeats the current item, 0 turns repeating off
            player!!.D(if (loop) 1 else 0)
        }

    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    private fun initPlayer() {
        val context = contextReference.get() ?: return
        if (!hasPlayer()) {
            val renderersFactory = c5.g_2(context)
            renderersFactory.b = 0

            val factory = com.google.android.exoplayer2.trackselection.a_2.b_2()

            trackSelector2 = DefaultTrackSelector(DefaultTrackSelector.Parameters.J, factory)

            val builder = x_2.b_2(context, renderersFactory, k5.g_2())
            com.google.android.exoplayer2.util.a_2.d(!builder.s)
            builder.d = trackSelector2!!

            // These checks use the same numbers passed to the load control below, each tagged with
            // its name. A value changed there must change here too.
            c5.f_2.h(1000, 0, "bufferForPlaybackMs", "0")
            c5.f_2.h(5000, 0, "bufferForPlaybackAfterRebufferMs", "0")
            c5.f_2.h(60000, 1000, "minBufferMs", "bufferForPlaybackMs")
            c5.f_2.h(60000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
            c5.f_2.h(60000, 60000, "maxBufferMs", "minBufferMs")
            val allocator = x6.f_2(true, 65536)
            val loadControl = c5.f_2(allocator, 60000, 60000, 1000, 5000, -1, false, 0, false)
            com.google.android.exoplayer2.util.a_2.d(!builder.s)
            builder.f = loadControl

            player =
                builder.a()
            player?.v(true)
            player?.d0(playerListener)
            player?.h?.add(AudioVolumeListenerImpl())
            player?.e0(VideoRendererListener())
            player?.j?.add(MetadataListener())
            player?.i?.add(TextOutputListener())

            // Attach an event logger to the player's analytics listeners
            val eventLogger = z6.i_2(trackSelector2)
            val listeners = player!!.l.f
            if (!listeners.g) {
                listeners.d.add(z6.n_2.c_2(eventLogger))
            }

            Logger2.debug("initExoPlayer")
        }

        // This also runs when the player already existed, so a restart reloads the stored link
        // without building a new player.
        if (needsRestart) {
            if (player != null) {
                player!!.v(true)
                val mediaSource =
                    MediaSourceFactory.buildMediaSource(
                        context,
                        SessionState.link!!,
                        "MediaClient"
                    )
                player!!.o0(mediaSource)
                player!!.f()
            }
        }

    }

    private fun isPlayerNull(): Boolean {
        return player == null
    }

    private fun hasPlayer(): Boolean {
        return player != null
    }

    private fun saveResumePosition() {
        player?.also {
            Logger2.debug("updateResumePosition ${it.s()}")
            val resumeWindow = it.s()
            val position = max(0L, it.x())
        }
    }

    companion object {
        // Scales the view so the video fills its parent while keeping the aspect ratio
        private fun fitVideoToView(playerView: View, videoWidth: Int, videoHeight: Int) {
            val parent = playerView.parent as View
            var parentWidth = parent.width
            var parentHeight = parent.height

            val videoRatio = videoHeight.toFloat() / videoWidth

            val newSize = if(parentHeight.toFloat() < parentWidth * videoRatio)
                Size(parentWidth, max((parentWidth * videoRatio).toInt(), parentHeight))
            else
                Size(max((parentHeight.toFloat() / videoRatio).toInt(), parentWidth), parentHeight)

            val layoutParams = playerView.layoutParams
            layoutParams.width = newSize.width
            layoutParams.height = newSize.height
            playerView.layoutParams = layoutParams
        }
    }


}

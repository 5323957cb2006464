/*
 * Plays a network stream through an ExoPlayer SimpleExoPlayer and exposes it as a VideoPlayer
 * drawn into a BelivePlayerPreview. Callers are expected to call init, then attachView, then
 * setDataSource: init checks the context and network before initPlayer builds the player and
 * registers the inner listeners and this object as an analytics listener, and setDataSource needs
 * both the player and the preview. Player callbacks arrive in the inner listener classes, which
 * forward them to the preview's listeners and report state and errors to blsListener.
 * onPlayerError either reports, re-prepares the saved link, retries setDataSource within a
 * two-minute window, or pauses when offline, using the flags retrying, needsRestart and
 * bufferingStartTime shared with setDataSource and the state callback. release tears all of this
 * down and clears the context reference.
 */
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
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioListener
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.video.VideoListener
import java.net.SocketTimeoutException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.SimpleExoPlayer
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
 * Besides VideoPlayer, it is also an AnalyticsListener on its own player, added in initPlayer. It
 * is also an audio focus listener whose callback does nothing.
 */
class StreamPlayer(context: Context) :
    AudioManager.OnAudioFocusChangeListener,
    AnalyticsListener, VideoPlayer {

    internal var blsListener: PlayerListener? = null
    internal var player: SimpleExoPlayer? = null
    /**
     * Holds the application context rather than the caller's context; every use calls get() and
     * returns or reports an error when it is null.
     */
    private val contextReference: WeakReference<Context>
    /**
     * One instance is kept so that release removes the same object that initPlayer added.
     */
    private val playerListener: PlayerEventListener = PlayerEventListener()
    /**
     * Watches Settings.System; it is registered by the analytics first-frame callback and
     * unregistered in release.
     */
    private val contentObserver: SettingsObserver
    internal var preview: BelivePlayerPreview? = null
    internal var handler : Handler? = null
    internal var progressRunnable: Runnable? = null
    /**
     * Taken from the player's current position each time setDataSource runs. attachView seeks here
     * when the preview is not already playing.
     */
    private var resumePosition: Long = 0
    /**
     * Set in the ended state and cleared only by setDataSource; while it is true, play2 does
     * nothing.
     */
    private var ended = false
    /**
     * Set when the player falls behind the live window (error 1002) so initPlayer re-prepares the
     * saved link. Cleared when the next frame renders; while it is true, position discontinuities
     * call saveResumePosition.
     */
    private var needsRestart = false
    internal var seekPosition: Long = 0
    internal var bufferedPercent = 0
    internal var lastPosition: Long = 0
    internal var frameCount = 0
    /**
     * True while onPlayerError is reloading through setDataSource. It keeps bufferingStartTime
     * from being reset, so the retry window keeps counting across attempts, and the ready state
     * clears it.
     */
    private var retrying = false
    private var firstFrameRendered: Boolean = false
    private var playbackStarted: Boolean = false
    /**
     * Wall-clock start, in ms, of the current retry window; 0 means no window is open.
     */
    private var bufferingStartTime: Long = 0
    private var trackSelector2: DefaultTrackSelector? = null
    private var droppedFrames = 0
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Filled by onLoadCompleted from the loaded track format, separately from videoWidth and
     * videoHeight, which come from decoded frames.
     */
    private var formatWidth = 0
    private var formatHeight = 0

    init {
        contextReference = WeakReference(context.applicationContext)
        // Handler() binds to the looper of the constructing thread, so the object must be built on
        // a thread that has one, usually the main thread.
        contentObserver = SettingsObserver(context, Handler(), this)
    }

    override fun attachView(
        view: View?,
        liveStream: Boolean,
        isHostLANDSCAPE: Boolean) {


        // A null view or any view that is not a BelivePlayerPreview throws at this cast.
        preview = view as BelivePlayerPreview

        // A preview that is already playing jumps to the default position, which for a live stream
        // is the live edge. Otherwise playback resumes at resumePosition, and seekTo just returns
        // false when no player exists yet.
        if (preview!!.playing) {
            player?.seekToDefaultPosition()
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
        // A blank link is only reported to blsListener with code 30; nothing is thrown and nothing
        // changes.
        if (linkPlay.isBlank()) {
            if (blsListener != null) {
                val e = Exception("Error: the linkplay is empty!")
                blsListener!!.onError(PlaybackError(30, e))
            }
        } else {
            // A missing preview throws, while a missing player or context only logs and returns.
            if(preview == null){
                throw Exception("Error: the preview layer hasn't attached yet!")
            }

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

            // The link is stored so that the retry in onPlayerError and the re-prepare in
            // initPlayer can reuse it through SessionState.link!!.
            if (linkPlay != SessionState.link) SessionState.link = linkPlay

            Logger2.info("\n**************************         NEW SESSION         **************************")
            Logger2.info("start play video at $linkPlay")

            val now = System.currentTimeMillis()

            // These resets make the next first rendered frame be reported to blsListener again and
            // clear the ended flag that blocks play2.
            playbackStarted = true
            seekPosition = 0
            lastPosition = 0
            frameCount = 0
            firstFrameRendered = false

            // resumePosition is read before the new media source replaces the current one.
            resumePosition = if (player == null) 0 else player!!.currentPosition
            handler = null
            progressRunnable = null
            ended = false
            // On a first load the retry window is closed. During a retry it is kept, so, for
            // example, a window opened at T still measures from T on the third reload.
            if (!retrying) {
                bufferingStartTime = 0
            }

            // A new source is built and prepared each call; playWhenReady is set first so playback
            // starts as soon as the player is ready.
            val mediaSource = MediaSourceFactory.buildMediaSource(context, linkPlay, "MediaClient")
            player?.also {
                it.playWhenReady = true
                it.setMediaSource(mediaSource)
                it.prepare()
            }
            // A new Handler and SwitchRunnable are created each call. The zero delay runs the
            // runnable on the next pass of the calling thread's looper.
            handler = Handler()
            progressRunnable = SwitchRunnable(this@StreamPlayer)
            handler!!.postDelayed(progressRunnable!!, 0)

        }
    }

    // Starts watching system settings changes
    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long,
    ) {

        // Registered with notifyForDescendants set to true, so changes under any Settings.System
        // entry reach the observer.
        contextReference.get()?.contentResolver?.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            contentObserver
        )

    }

    // Remembers the size of the loaded video format
    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // Width and height of -1 are the library's unset value. Both must differ from the stored
        // pair: with 1280x720 stored, a 1920x720 format leaves it unchanged.
        val format: Format? = mediaLoadData.trackFormat
        if (format != null) {
            val width = format.width
            if (width != -1) {
                val height = format.height
                if (height != -1 && width != formatWidth && height != formatHeight) {
                    formatWidth = width
                    formatHeight = height
                }
            }
        }
    }

    // Remembers the size of the decoded video
    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Zero or negative sizes are ignored, and the pair is replaced when either dimension
        // differs.
        if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = width
            videoHeight = height
        }
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, count: Int, elapsedMs: Long) {
        // Adds up the counts across calls; setDataSource does not reset it, so the total covers
        // every source played by this instance.
        droppedFrames += count
    }

    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, count: Int, durationMs: Long, elapsedMs: Long) {
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
    }

    override fun play2() {
        // Does nothing without a player or after the stream ended; the preview is told only when
        // playback is actually resumed.
        if (hasPlayer()) {
            if (!ended) {
                player?.playWhenReady = true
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
        // Playback is paused by clearing playWhenReady, so the player keeps its buffer and
        // position.
        player?.playWhenReady = false
        if (playbackStarted) {
            val now = System.currentTimeMillis()
            playbackStarted = false
        }
        preview?.onPlayerPaused()
    }

    override fun seekTo(positionMs: Long): Boolean {
        return if (hasPlayer()) {
            // Seeks within the current window, so positionMs is relative to the item being played.
            player!!.seekTo(player!!.currentWindowIndex, positionMs)
            true
        } else {
            false
        }
    }

    override fun init() {
        // Does nothing once a player exists, so repeated calls do not rebuild it.
        if (!isPlayerNull()) {
            return
        }
        if (contextReference.get() == null) {
            if (blsListener != null) {
                val e = NullPointerException("Context cannot be null.")
                // A lost context is reported with code 15 and no player is built.
                blsListener!!.onError(PlaybackError(15, e))
            }
            return
        }

        val connectivityManager = contextReference.get()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // The player is built only when a network is connected; otherwise code 0 is reported and
        // player stays null, so later setDataSource calls only log.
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

    override var volume: Float
        get() = if (!hasPlayer()) 0.0f else player!!.volume
        set(volume) {
            if (!hasPlayer()) {
                return
            }
            player!!.volume = volume
        }

    override val duration: Long
        get() = if (player == null) 0L else player!!.duration

    override val isPlaying: Boolean
        get() = if (player == null) false else player!!.isPlaying

    /**
     * Forwards video callbacks to the preview's videoListener and resizes the preview to the
     * video's aspect ratio.
     */
    private inner class VideoRendererListener : VideoListener {

        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            if (preview != null && preview!!.videoListener != null) {
                preview!!.videoListener?.onSurfaceSizeChanged(width, height)
            }
        }

        override fun onRenderedFirstFrame() {
            // A rendered frame means playback recovered, so later discontinuities stop saving the
            // resume position.
            needsRestart = false
            // blsListener hears of the first frame once per setDataSource call, and only while a
            // preview is attached.
            if (!firstFrameRendered) {
                if (preview != null) {
                    val now = System.currentTimeMillis()
                    blsListener?.onRenderedFirstFrame()
                }
                firstFrameRendered = true
            }
            if (preview != null && preview!!.videoListener != null) {
                preview!!.videoListener?.onRenderedFirstFrame()
            }

            // Uses the size recorded by the analytics onVideoSizeChanged; 0 means no size is known
            // yet, so nothing is resized.
            if (videoWidth != 0 && videoHeight != 0 && preview != null) {
                fitVideoToView(preview!!, videoWidth, videoHeight)
            }
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            if (preview != null && preview!!.videoListener != null) {
                preview!!.videoListener?.onVideoSizeChanged(
                    width,
                    height,
                    unappliedRotationDegrees,
                    pixelWidthHeightRatio
                )
            }

            if (preview != null) {
                // The raw decoded size is used here, so the preview is resized for every reported
                // size.
                fitVideoToView(preview!!, width, height)
            }
        }
    }

    private inner class PlayerEventListener : Player.EventListener {

        /**
         * Only forwards to the preview's eventListener; all three return paths have the same
         * effect.
         */
        override fun onIsLoadingChanged(isLoading: Boolean) {
            if (preview != null) {
                if (preview!!.eventListener != null) {
                    val eventListener = preview!!.eventListener
                    eventListener?.onIsLoadingChanged(isLoading)
                    return
                }
                return
            }
            return
        }

        override fun onPositionDiscontinuity(reason: Int) {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onPositionDiscontinuity(reason)
            }
            // Runs after the preview is told and before blsListener, and only while a restart from
            // error 1002 is in progress.
            if (needsRestart) {
                Logger2.debug("onPositionDiscontinuity $reason")
                saveResumePosition()
            }
            blsListener?.onPositionDiscontinuity()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            // The numbers are the library's states: 1 idle, 2 buffering, 3 ready, 4 ended.
            when (state) {
                1 -> {
                }
                // Buffering while the preview is playing jumps back to the default position and
                // opens the retry window, unless a retry already opened it.
                2 -> if (preview != null && preview!!.playing) {
                    Logger2.info("on STATE_BUFFERING ---> seekToDefaultPosition")
                    player?.seekToDefaultPosition()
                    if(!retrying){
                        bufferingStartTime = System.currentTimeMillis()
                    }
                }

                3 -> {
                    // Reaching ready closes the retry window and ends any retry.
                    bufferingStartTime = 0
                    retrying = false
                }

                // ended is set only while a preview is attached and the player reports isPlaying.
                4 -> if (preview != null && isPlaying) {
                    ended = true
                }
            }
            if (blsListener != null) {
                // State 1 and any unknown value map to IDLE. ENDED is sent for state 4 even when
                // the ended flag above was not set.
                val playerState = when (state) {
                    2 -> VideoPlayer.PlayerState.BUFFERING
                    3 -> VideoPlayer.PlayerState.PLAYING
                    4 -> VideoPlayer.PlayerState.ENDED
                    else -> VideoPlayer.PlayerState.IDLE
                }
                blsListener!!.onStateChanged(playerState)
            }

            if (preview != null) {
                preview!!.eventListener?.onPlayerStateChanged(playWhenReady, state)
            }
        }

        override fun onSeekProcessed() {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onSeekProcessed()
            }
        }

        override fun onPlayerError(e: ExoPlaybackException) {
            Logger2.debug("onPlayerError  - ${e.message}" )
            var msg = e.message
            e.printStackTrace()

            // Without a preview the error is only logged; nothing is reported, retried or
            // forwarded.
            val safePreview = preview
            if (safePreview == null) {
                return
            }

            val error = java.lang.Exception("Error: Playback exception ${msg!!}")
            // The preview's errorReported flag makes SessionState.isPlayVideo be cleared only once
            // per preview.
            if (!safePreview.errorReported) {
                safePreview.errorReported = true
                SessionState.isPlayVideo = false
            }

            // The device counts as offline unless a context exists and reports a connected
            // network, so a lost context leads to pause().
            var isNoInternet = true
            val context = contextReference.get()
            if(context != null){
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                isNoInternet = (activeNetworkInfo == null || !activeNetworkInfo.isConnected)
            }

            if(!isNoInternet){
                // A timeout is reported with code 31 and returns at once, so the preview's
                // eventListener does not see this error.
                if (e.errorCode == 2002) {
                    if (blsListener != null) {
                        val PlayerEx = Exception("Error: the host occurring problem!")
                        blsListener!!.onError(PlaybackError(31, PlayerEx))
                    }
                    return
                } else {
                    if (e.errorCode == 1002) {
                        // initPlayer keeps the existing player because hasPlayer is true; it only
                        // re-prepares SessionState.link because needsRestart is now set.
                        needsRestart = true
                        initPlayer()
                    } else {
                        // Example: the window opened at T. An error at T+90000 gives 90000, below
                        // 120000, so the link reloads; an error at T+125000 sends ENDED and
                        // nothing reloads.
                        if (bufferingStartTime == 0L) {
                            bufferingStartTime = System.currentTimeMillis()
                        }
                        // The retry window is measured from bufferingStartTime. It is set when a
                        // buffering state arrives outside a retry, or here when it is still zero,
                        // and it is reset to 0 by the ready state and by setDataSource outside a
                        // retry. An outage
                        // that lasts 120000 ms (2 × 60 × 1000) reports ENDED instead of reloading.
                        val elapsedTime = System.currentTimeMillis() -bufferingStartTime
                        Logger2.tree.log("player | retry | elapsedTime = $elapsedTime")

                        // Give up retrying after two minutes
                        if (elapsedTime >= 60*2*1000) {
                            blsListener?.onStateChanged(VideoPlayer.PlayerState.ENDED)
                        } else {
                            retrying = true
                            // Reloads through setDataSource, which relies on SessionState.link
                            // having been set by an earlier call.
                            setDataSource(SessionState.link!!)
                        }
                        saveResumePosition()
                    }
                }
            }
            else{
                // When offline the player is paused rather than retried, and it stays paused until
                // play2 is called.
                pause()
            }

            // Reached after every path except a missing preview and a timeout.
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onPlayerError(e)
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (preview != null && preview!!.eventListener != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onTimelineChanged(timeline, reason)
            }

        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener
                    ?.onTracksChanged(trackGroups, trackSelections)
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onRepeatModeChanged(repeatMode)
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onPlaybackParametersChanged(playbackParameters)
            }
        }

        override fun onShuffleModeEnabledChanged(enabled: Boolean) {
            if (preview != null && preview!!.eventListener != null) {
                preview!!.eventListener?.onShuffleModeEnabledChanged(enabled)
            }
        }
    }

    private inner class MetadataListener : MetadataOutput {
        override fun onMetadata(metadata: Metadata) {
            // Passes timed metadata to the preview's metadataOutput, if it has one.
            if (preview != null && preview!!.metadataOutput != null && preview!!.metadataOutput != null) {
                preview!!.metadataOutput?.onMetadata(metadata)
            }
        }
    }

    private inner class AudioVolumeListenerImpl : AudioListener {
        override fun onVolumeChanged(volume: Float) {
        }
    }

    private inner class TextOutputListener : TextOutput {
        override fun onCues(cues: List<Cue>) {
            // Passes subtitle cues to the preview's textOutput, if it has one.
            if (preview != null && preview!!.textOutput != null && preview!!.textOutput != null) {
                preview!!.textOutput?.onCues(cues)
            }
        }
    }

    override fun setScaleMode(scaleMode: Int) {
        preview?.setScaleMode(scaleMode)
    }

    override fun setBlsListener(listener: PlayerListener?) {
        blsListener = listener
    }

    override fun release() {
        // Runs first, while the player can still report its position.
        saveResumePosition()
        if (player != null) {
            // The listener is removed before release so no state or error callbacks reach
            // blsListener or the preview during teardown.
            player!!.removeListener(playerListener)
            player!!.release()
        }

        handler = null
        blsListener = null
        progressRunnable = null

        // Showing dialogs from DialogRegistry are cancelled only when a preview was attached.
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
            player!!.removeAnalyticsListener(this)
        }

        // Unregistering goes through the context, so it must come before contextReference.clear().
        // After that clear, initPlayer and init find no context.
        contextReference.get()?.contentResolver?.unregisterContentObserver(contentObserver)

        blsListener = null
        contextReference.clear()
    }

    override fun setLooping(loop: Boolean) {
        if(player != null){
            // 1 repeats the current item, 0 turns repeating off
            player!!.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }

    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    private fun initPlayer() {
        // Returns at once when the context is gone, so nothing is built or re-prepared.
        val context = contextReference.get() ?: return
        if (!hasPlayer()) {
            val renderersFactory = DefaultRenderersFactory(context)
            // Extension renderers are turned off, so only the library's built-in decoders are
            // used.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)

            val factory = AdaptiveTrackSelection.Factory()

            // AdaptiveTrackSelection lets the selector switch between stream qualities during
            // playback.
            trackSelector2 = DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, factory)

            // 60 s buffered at least and at most, 1 s before playback starts and 5 s after a
            // rebuffer, in 64 KiB allocation units.
            val loadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, 65536))
                .setBufferDurationsMs(60000, 60000, 1000, 5000)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(0, false)
                .build()

            player = SimpleExoPlayer.Builder(context, renderersFactory, DefaultExtractorsFactory())
                .setTrackSelector(trackSelector2!!)
                .setLoadControl(loadControl)
                .build()
            // Set at build time so playback starts as soon as the first source is prepared.
            player?.playWhenReady = true
            player?.addListener(playerListener)
            player?.addAudioListener(AudioVolumeListenerImpl())
            player?.addVideoListener(VideoRendererListener())
            player?.addMetadataOutput(MetadataListener())
            player?.addTextOutput(TextOutputListener())

            // Attach an event logger to the player's analytics listeners
            player!!.addAnalyticsListener(EventLogger(trackSelector2))
            // Registers this object for its own analytics callbacks: video size, load completion,
            // dropped frames and the first frame that registers the settings observer.
            player!!.addAnalyticsListener(this)

            Logger2.debug("initExoPlayer")
        }

        // Used by the 1002 error path to re-prepare the saved link on the existing player. This
        // needs a prior setDataSource, because SessionState.link!! throws when the link is null.
        if (needsRestart) {
            if (player != null) {
                player!!.playWhenReady = true
                val mediaSource =
                    MediaSourceFactory.buildMediaSource(
                        context,
                        SessionState.link!!,
                        "MediaClient"
                    )
                player!!.setMediaSource(mediaSource)
                player!!.prepare()
            }
        }

    }

    fun isPlayerNull(): Boolean {
        return player == null
    }

    fun hasPlayer(): Boolean {
        return player != null
    }

    private fun saveResumePosition() {
        // Only logs the current window index; without a player it does nothing.
        player?.also {
            Logger2.debug("updateResumePosition ${it.currentWindowIndex}")
            val resumeWindow = it.currentWindowIndex
            val position = max(0L, it.currentPosition)
        }
    }

    companion object {
        // Scales the view so the video fills its parent while keeping the aspect ratio
        private fun fitVideoToView(playerView: View, videoWidth: Int, videoHeight: Int) {
            // The parent must be a non-null View, or this cast throws.
            val parent = playerView.parent as View
            var parentWidth = parent.width
            var parentHeight = parent.height

            // Example: a 1920x1080 video gives a ratio of 0.5625.
            val videoRatio = videoHeight.toFloat() / videoWidth

            // Parent 1080x600: 600 < 1080 × 0.5625 = 607.5, so the size is 1080x607. Parent
            // 1080x1920: 1920 is not below 607.5, so the size is 3413x1920, which fills the height
            // and overflows the width.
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

/**
 * The newer player's code for the two errors StreamPlayer tells apart: 1002 when playback fell behind
 * the live window, 2002 when the connection timed out; 1000 for any other.
 */
private val ExoPlaybackException.errorCode: Int
    get() = when {
        // The type is checked first because sourceException may only be read for source errors; &&
        // skips the read for other types.
        type == ExoPlaybackException.TYPE_SOURCE && sourceException is BehindLiveWindowException -> 1002
        // Only the direct cause is checked, so a timeout wrapped one level deeper yields 1000.
        type == ExoPlaybackException.TYPE_SOURCE && sourceException.cause is SocketTimeoutException -> 2002
        else -> 1000
    }

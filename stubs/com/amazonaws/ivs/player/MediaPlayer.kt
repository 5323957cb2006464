// Stand-in for the Amazon IVS MediaPlayer (a renderer; no registry serves it). It decodes nothing: it
// accepts an http(s) playback URL, walks the states the app listens for (READY on load, BUFFERING then
// PLAYING on play, READY on pause, IDLE on release), reports a 720x1280 picture and, while playing, the
// stream's timed metadata every 5 s, and paints the attached surface one plain colour.
package com.amazonaws.ivs.player

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import java.nio.ByteBuffer

class MediaPlayer(@Suppress("UNUSED_PARAMETER") context: Context) : Player {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Player.Listener>()
    private val quality = Quality("720p", 720, 1280)
    private var uri: Uri? = null
    private var surface: Surface? = null
    private var frames = 0
    private var position = 0L

    override var state = Player.State.IDLE
        private set
    override val duration: Long = Long.MAX_VALUE // a live stream has no end
    override val qualities: Set<Quality> get() = if (uri == null) emptySet() else setOf(quality)
    override val statistics: Statistics get() = Statistics(frames)

    private val heartbeat = object : Runnable {
        override fun run() {
            if (state != Player.State.PLAYING) return
            draw()
            listeners.toList().forEach { it.onMetadata("text/plain", ByteBuffer.wrap("live".toByteArray())) }
            handler.postDelayed(this, 5_000)
        }
    }

    override fun load(uri: Uri) {
        handler.removeCallbacks(heartbeat)
        if (uri.scheme != "http" && uri.scheme != "https") {
            this.uri = null
            moveTo(Player.State.IDLE)
            emit { it.onError(PlayerException(-1, "Unsupported playback URL: $uri")) }
            return
        }
        this.uri = uri
        moveTo(Player.State.READY)
        emit { it.onVideoSizeChanged(quality.width, quality.height) }
    }

    override fun play() {
        if (uri == null || state == Player.State.PLAYING) return
        moveTo(Player.State.BUFFERING)
        moveTo(Player.State.PLAYING)
        handler.post(heartbeat)
    }

    override fun pause() {
        if (state != Player.State.PLAYING && state != Player.State.BUFFERING) return
        handler.removeCallbacks(heartbeat)
        moveTo(Player.State.READY)
    }

    override fun seekTo(position: Long) {
        this.position = position
        emit { it.onSeekCompleted(position) }
    }

    override fun release() {
        handler.removeCallbacks(heartbeat)
        uri = null
        state = Player.State.IDLE
        listeners.clear()
        surface = null
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        if (state == Player.State.PLAYING) draw()
    }

    override fun setVolume(volume: Float) {}
    override fun setAutoQualityMode(enabled: Boolean) {}
    override fun setRebufferToLive(enabled: Boolean) {}
    override fun setLiveLowLatencyEnabled(enabled: Boolean) {}

    override fun addListener(listener: Player.Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    private fun moveTo(next: Player.State) {
        state = next
        emit { it.onStateChanged(next) }
    }

    /** Listeners hear from the player on the main thread, as from the real one. */
    private fun emit(event: (Player.Listener) -> Unit) {
        val call = Runnable { listeners.toList().forEach(event) }
        if (Looper.myLooper() == Looper.getMainLooper()) call.run() else handler.post(call)
    }

    private fun draw() {
        val target = surface?.takeIf { it.isValid } ?: return
        try {
            val canvas = target.lockCanvas(null)
            canvas.drawColor(Color.DKGRAY)
            target.unlockCanvasAndPost(canvas)
            frames++
        } catch (e: RuntimeException) {
            // The surface went away between the check and the draw; the next beat tries again.
        }
    }
}

// Stand-in for the Amazon IVS player SDK (no registry serves it): the player interface, its states and
// the listener that the app's IVS wrappers implement. The renderer itself is MediaPlayer in this folder.
package com.amazonaws.ivs.player

import android.net.Uri
import android.view.Surface
import java.nio.ByteBuffer

interface Player {
    enum class State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    abstract class Listener {
        open fun onAnalyticsEvent(name: String, properties: String) {}
        abstract fun onCue(cue: Cue)
        abstract fun onDurationChanged(duration: Long)
        abstract fun onError(exception: PlayerException)
        open fun onMetadata(mediaType: String, data: ByteBuffer) {}
        open fun onQualityChanged(quality: Quality) {}
        abstract fun onRebuffering()
        abstract fun onSeekCompleted(position: Long)
        abstract fun onStateChanged(state: State)
        abstract fun onVideoSizeChanged(width: Int, height: Int)
    }

    val state: State
    val duration: Long
    val qualities: Set<Quality>
    val statistics: Statistics

    fun load(uri: Uri)
    fun play()
    fun pause()
    fun seekTo(position: Long)
    fun release()
    fun setSurface(surface: Surface?)
    fun setVolume(volume: Float)
    fun setAutoQualityMode(enabled: Boolean)
    fun setRebufferToLive(enabled: Boolean)
    fun setLiveLowLatencyEnabled(enabled: Boolean)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}

/** Playback counters; renderedFrames counts the frames drawn on the attached surface. */
class Statistics(val renderedFrames: Int)

open class Cue

class TextMetadataCue(val text: String) : Cue()

class Quality(val name: String, val width: Int, val height: Int) {
    override fun toString() = name
}

class Size(val width: Int, val height: Int)

class PlayerException(val code: Int, message: String) : Exception(message)

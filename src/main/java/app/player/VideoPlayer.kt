/*
 * Describes a releasable video player. Callers give it a data source and looping mode, attach it
 * to a View, and play, pause, seek, scale or change volume. Its state is one of five PlayerState
 * values and is reported through a PlayerListener.
 */
package app.player

import android.view.View

interface VideoPlayer : Releasable {
    enum class PlayerState {
        IDLE,
        READY,
        BUFFERING,
        PLAYING,
        ENDED
    }

    var volume: Float

    val isPlaying: Boolean
    val duration: Long

    fun init()
    fun setBlsListener(listener: PlayerListener?)
    fun setDataSource(uri: String)
    fun setLooping(loop: Boolean)
    fun attachView(targetView: View?, attachForeground: Boolean, playWhenReady: Boolean)
    fun play2()
    fun pause()
    fun setScaleMode(scaleMode: Int)
    fun seekTo(msec: Long): Boolean
}

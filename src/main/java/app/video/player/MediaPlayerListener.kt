/*
 * Callback contract for SimpleMediaPlayer events: preparation, start, pause, stop, completion,
 * errors and play-state changes get the player, while onSeek gets only a time.
 */
package app.video.player

import com.mrkaz.imageviewer.videoPlayer.SimpleMediaPlayer

interface MediaPlayerListener {
    fun onPrepared(player: SimpleMediaPlayer)
    fun onStarted(player: SimpleMediaPlayer)
    fun onSeek(time: Int)
    fun onPlayStateChanged(player: SimpleMediaPlayer, playing: Boolean)
    fun onPaused(player: SimpleMediaPlayer)
    fun onError(player: SimpleMediaPlayer, e: java.lang.Exception)
    fun onCompletion(player: SimpleMediaPlayer)
    fun onStopped(player: SimpleMediaPlayer)

}

/*
 * Callbacks a VideoPlayer delivers: state changes, buffering and playback progress, first rendered
 * frame, errors and position discontinuities.
 */
package app.player

interface PlayerListener {
    fun onStateChanged(state: VideoPlayer.PlayerState?)
    fun onBufferProgress(percentComplete: Long, percentBuffered: Int, duration: Long)
    fun onProgress(startPosition: Long, startOffset: Int, duration: Long, endOffset: Int)
    fun onRenderedFirstFrame()
    fun onError(error: PlaybackError?)
    fun onPositionDiscontinuity()
}

/*
 * Single callback that receives a video's width and height when they change.
 */
package app.video.player

interface VideoSizeListener {
    fun onSizeChanged(width: Int, height: Int)
}

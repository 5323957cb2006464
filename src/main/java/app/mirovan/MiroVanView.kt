package app.mirovan

import com.google.android.exoplayer2.ui.PlayerView

/** A video page of the clips pager: its player view and the thumbnail shown until playback starts. */
interface MiroVanView {
    fun getPlayerView(): PlayerView
    fun fadeThumbnail(fade: Boolean)
    fun resetThumbnail()
}

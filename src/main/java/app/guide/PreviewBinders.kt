package app.guide

import com.pelvavik.svgaplayer.SVGAImageViewOptimized

/**
 * Plays the user's profile page animation in the preview; the address is kept in the view's tag so
 * that onResume can play it again.
 */
class ProfilePreviewBinder(private val fragment: InventoryFragment) : (SVGAImageViewOptimized) -> Unit {
    override fun invoke(view: SVGAImageViewOptimized) = play(view, fragment.user?.profilePageAnimation)
}

/** Plays the user's stream thumbnail frame in the preview, kept in the view's tag likewise. */
class StreamFramePreviewBinder(private val fragment: InventoryFragment) : (SVGAImageViewOptimized) -> Unit {
    override fun invoke(view: SVGAImageViewOptimized) = play(view, fragment.user?.streamThumbnailFrame)
}

private fun play(view: SVGAImageViewOptimized, url: String?) {
    view.tag = url
    if (url.isNullOrBlank()) view.releaseDrawable() else view.loadOrResume(url)
}

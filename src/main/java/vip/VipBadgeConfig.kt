package vip

import util.DimensionUtils

/**
 * Defaults for the VIP badges drawn in chat rows and join banners.
 */
object VipBadgeConfig {
    /**
     * What a chat row hands FrameTextView.applyAnnotations when its caller names nothing: the size,
     * in px, that badge images in the text get.
     */
    val defaultBubbleType: Int = DimensionUtils.dpToPx(16)
}

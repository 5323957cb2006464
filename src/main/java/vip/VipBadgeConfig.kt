package vip

/**
 * Defaults for the VIP badges and bubbles drawn in chat rows and join banners.
 */
object VipBadgeConfig {
    /** The bubble type a chat row uses when its caller names none (the plain bubble, 1). */
    const val defaultBubbleType = 1
}

package app.chat.ui

import app.util.dp
import dimension.sp

/**
 * Shared size values used when styling chat messages.
 */
object ChatDimensions {
    /**
     * Each value is computed once, when this object is first used.
     */
    val messageMargin = 20.dp()
    val iconSize = 14.dp()
    val iconMargin = 14.dp()
    val avatarSize = 20.dp()
    val textSizeSmall = 9.sp()
}

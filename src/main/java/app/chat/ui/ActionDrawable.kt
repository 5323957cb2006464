package app.chat.ui

import android.graphics.drawable.Drawable
import badge.BaseBadgeSpan

/**
 * A `BaseBadgeSpan` that holds a tap callback.
 * The size argument is not used.
 */
internal class ActionDrawable(
    drawable: Drawable,
    size: Int,
    private val onTap: () -> Unit
) : BaseBadgeSpan(drawable)

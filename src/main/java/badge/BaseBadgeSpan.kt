package badge

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan as BadgeImageSpan

/**
 * Subclasses supply only the drawable, which may be null.
 */
abstract class BaseBadgeSpan(drawable: Drawable?) : BadgeImageSpan(drawable, "")

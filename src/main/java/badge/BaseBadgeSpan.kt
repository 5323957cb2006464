package badge

import android.graphics.drawable.Drawable
import span.BadgeImageSpan

/**
 * Subclasses supply only the drawable, which may be null.
 */
abstract class BaseBadgeSpan(drawable: Drawable?) : BadgeImageSpan(drawable, "")

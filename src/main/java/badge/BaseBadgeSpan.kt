/*
 * Abstract ImageSpan base that wraps an optional drawable with an empty source string.
 */
package badge

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

abstract class BaseBadgeSpan(drawable: Drawable?) : ImageSpan(drawable, "")

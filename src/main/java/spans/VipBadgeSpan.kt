package spans

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A badge or emoji image inside chat text, loaded from [source]; an animated image keeps playing.
 */
class VipBadgeSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source, ALIGN_BASELINE)

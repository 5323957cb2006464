package spans

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A badge image inside chat text shown still: an animated image stays on its first frame.
 */
class StaticVipBadgeSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source, ALIGN_BASELINE) {
    override fun getDrawable(): Drawable {
        val drawable = super.getDrawable()
        ((drawable as? UrlImageGetter.UrlDrawable)?.image as? Animatable)?.stop()
        return drawable
    }
}

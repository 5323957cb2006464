package spans

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import sg.galreno.lib.streaming.customview.chat.FrameTextView

/**
 * Hands a text view drawables for image urls in its text: each is a [width] x [height] box that
 * shows the image once it has loaded (and [placeholderRes] until then, when not 0), redrawing the
 * text view as it arrives.
 */
class UrlImageGetter(
    private val view: TextView,
    private val width: Int,
    private val height: Int,
    private val placeholderRes: Int
) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val box = UrlDrawable()
        box.setBounds(0, 0, width, height)
        if (placeholderRes != 0) box.image = ContextCompat.getDrawable(view.context, placeholderRes)
        Glide.with(view).load(source).into(object : CustomTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                box.image = resource
                (resource as? Animatable)?.start()
                resource.callback = box
                view.invalidate()
                (view as? FrameTextView)?.onDrawableContentUpdated?.invoke()
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
        return box
    }

    /** A box of fixed size that draws whatever image it currently holds, stretched to its bounds. */
    class UrlDrawable : Drawable(), Drawable.Callback {
        var image: Drawable? = null
            set(value) {
                field = value
                value?.bounds = bounds
                invalidateSelf()
            }

        override fun onBoundsChange(bounds: android.graphics.Rect) {
            image?.bounds = bounds
        }

        override fun draw(canvas: Canvas) {
            image?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            image?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            image?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun invalidateDrawable(who: Drawable) = invalidateSelf()

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

        override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
    }
}

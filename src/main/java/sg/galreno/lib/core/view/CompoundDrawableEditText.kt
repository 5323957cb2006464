package sg.galreno.lib.core.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatEditText
import com.knockknock.live.R

/**
 * An edit text whose compound drawables (a search or clear icon) take the sizes given by the
 * CompoundDrawableTextView attributes; a side without its own size uses drawableWidth/Height.
 */
open class CompoundDrawableEditText : AppCompatEditText {
    private val sizes = IntArray(10) { -1 }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs, defStyle)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CompoundDrawableTextView, defStyle, 0)
        try {
            for (i in sizes.indices) sizes[i] = a.getDimensionPixelSize(i, -1)
        } finally {
            a.recycle()
        }
        val relative = compoundDrawablesRelative
        val absolute = compoundDrawables
        // Index pairs (width, height) in the styleable: start 6/5, top 8/7, end 3/2, bottom 1/0.
        setCompoundDrawablesRelative(
            resize(relative[0] ?: absolute[0], 6, 5),
            resize(relative[1] ?: absolute[1], 8, 7),
            resize(relative[2] ?: absolute[2], 3, 2),
            resize(relative[3] ?: absolute[3], 1, 0)
        )
    }

    /** Puts the drawable res at the end (0 clears it), sized like the end drawable of the layout. */
    fun setCustomDrawableEnd(@DrawableRes res: Int) {
        val end = if (res == 0) null else ContextCompat.getDrawable(context, res)?.also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        val relative = compoundDrawablesRelative
        setCompoundDrawablesRelative(relative[0], relative[1], resize(end, 3, 2), relative[3])
    }

    private fun resize(drawable: Drawable?, widthIndex: Int, heightIndex: Int): Drawable? {
        drawable ?: return null
        val width = sizes[widthIndex].takeIf { it >= 0 } ?: sizes[9]
        val height = sizes[heightIndex].takeIf { it >= 0 } ?: sizes[4]
        val bounds = drawable.bounds
        val w = if (width > 0) width else bounds.width()
        val h = if (height > 0) height else bounds.height()
        drawable.setBounds(bounds.left, bounds.top, bounds.left + w, bounds.top + h)
        return drawable
    }
}

/*
 * Text view whose four compound drawables are scaled to per-side sizes taken from XML attributes
 * or from setters. Each side's target width and height fall back to a shared default.
 * loadAttributes fills these fields, then sends every current drawable through resizeDrawable,
 * which rewrites its bounds in place and keeps its aspect ratio. The setters and the
 * setCustomDrawable methods repeat that pass, so each resize starts from the drawable's current
 * bounds, not its intrinsic size.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.knockknock.live.R

open class CompoundDrawableTextView : AppCompatTextView {

    /**
     * Shared fallbacks for every side's width and height. They are -1 when the attribute is
     * absent, and resizeDrawable ignores that axis.
     */
    private var defaultWidth: Int = 0
    private var defaultHeight: Int = 0
    private var drawableStartWidth: Int = 0
    private var drawableStartHeight: Int = 0
    private var drawableEndWidth: Int = 0
    private var drawableEndHeight: Int = 0
    private var drawableTopWidth: Int = 0
    private var drawableTopHeight: Int = 0
    private var drawableBottomWidth: Int = 0
    private var drawableBottomHeight: Int = 0


    /**
     * Each getter runs on every read. It takes the relative slot, or the absolute slot at the same
     * index when that is null, and resizes that drawable's bounds in place before returning it.
     */
    private val compoundDrawableStart: Drawable?
        get() = resizeDrawable(compoundDrawablesRelative[0] ?: compoundDrawables[0],
                drawableStartWidth, drawableStartHeight)

    private val compoundDrawableEnd: Drawable?
        get() = resizeDrawable(compoundDrawablesRelative[2] ?: compoundDrawables[2],
                drawableEndWidth, drawableEndHeight)

    private val compoundDrawableBottom: Drawable?
        get() = resizeDrawable(compoundDrawablesRelative[3] ?: compoundDrawables[3],
                drawableBottomWidth, drawableBottomHeight)

    private val compoundDrawableTop: Drawable?
        get() = resizeDrawable(compoundDrawablesRelative[1] ?: compoundDrawables[1],
                drawableTopWidth, drawableTopHeight)


    /**
     * Stores only the start width, then resizes all four current drawables from their present
     * bounds and sets them again as relative drawables.
     */
    open fun setDrawableStartWidth(width: Int) {
        drawableStartWidth = width
        setCompoundDrawablesRelative(compoundDrawableStart, compoundDrawableTop, compoundDrawableEnd,
                compoundDrawableBottom)
    }

    open fun setDrawableStartHeight(height: Int) {
        drawableStartHeight = height
        setCompoundDrawablesRelative(compoundDrawableStart, compoundDrawableTop, compoundDrawableEnd,
                compoundDrawableBottom)
    }


    /**
     * No attributes are read here, so every size stays 0 and resizeDrawable leaves the bounds
     * unchanged.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * Load custom attributes set from view XML
     */
    fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CompoundDrawableTextView, defStyleAttr, defStyleRes)
        try {

            // Values are read by styleable index. Each side's size falls back to the shared width
            // or height when its own attribute is missing.
            defaultWidth = a.getDimensionPixelSize(9, -1)
            defaultHeight = a.getDimensionPixelSize(4, -1)

            drawableStartWidth = a.getDimensionPixelSize(6,
                    defaultWidth)
            drawableStartHeight = a.getDimensionPixelSize(5,
                    defaultHeight)

            drawableEndWidth = a.getDimensionPixelSize(3,
                    defaultWidth)
            drawableEndHeight = a.getDimensionPixelSize(2,
                    defaultHeight)

            drawableTopWidth = a.getDimensionPixelSize(8,
                    defaultWidth)
            drawableTopHeight = a.getDimensionPixelSize(7,
                    defaultHeight)

            drawableBottomWidth = a.getDimensionPixelSize(1,
                    defaultWidth)
            drawableBottomHeight = a.getDimensionPixelSize(0,
                    defaultHeight)
        } finally {
            a.recycle()
        }

        // This runs after the superclass constructor has applied any XML drawables, so those are
        // resized too.
        setCompoundDrawablesRelative(compoundDrawableStart, compoundDrawableTop, compoundDrawableEnd,
                compoundDrawableBottom)
    }

    /**
     * Keeps left and top fixed and preserves the height-to-width ratio; a size of 0 or below is
     * ignored for its axis. Example: bounds 40x20 with width 20 and height -1 give ratio 0.5 and
     * new bounds 20x10. With height 30 as well, the height step runs last and gives 60x30. A null
     * drawable is returned as null.
     */
    fun resizeDrawable(drawable: Drawable?, width: Int, height: Int): Drawable? {
        drawable?.let { drawable ->
            if (width >= 0 || height >= 0) {
                val bounds = drawable.copyBounds()
                val ratio = bounds.height().toFloat() / bounds.width()
                val drawableWidth = bounds.width().toFloat()
                val drawableHeight = bounds.height().toFloat()

                var destWidth = drawableWidth
                var destHeight = drawableHeight

                if (width > 0 && drawableWidth != width.toFloat()) {
                    destWidth = width.toFloat()
                    destHeight = width * ratio
                }

                if (height > 0 && destHeight != height.toFloat()) {
                    destWidth = height / ratio
                    destHeight = height.toFloat()
                }

                bounds.right = bounds.left + Math.round(destWidth)
                bounds.bottom = bounds.top + Math.round(destHeight)
                drawable.bounds = bounds
            }
        }
        return drawable
    }

    /**
     * Bounds are set to the intrinsic size first because resizeDrawable scales from the existing
     * bounds. The other three slots are passed null, so they are cleared. A resId of 0 does
     * nothing.
     */
    fun setCustomDrawableStart(resId: Int) {
        if (resId != 0) {
            val drawable = ContextCompat.getDrawable(context, resId)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            setCompoundDrawablesRelative(resizeDrawable(drawable, drawableStartWidth, drawableStartHeight), null, null, null)
        }
    }

    fun setCustomDrawableEnd(resId: Int) {
        if (resId != 0) {
            val drawable = ContextCompat.getDrawable(context, resId)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            setCompoundDrawablesRelative(null,
                    null, resizeDrawable(drawable, drawableEndWidth, drawableEndHeight), null)
        }
    }

}

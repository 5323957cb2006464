/*
 * Paints a horizontal multi-color gradient as a rounded pill behind a ConstraintLayout's children.
 * The constructor reads insets and an optional color list from styled attributes. onLayout builds
 * the shader across the measured width and sets the inset bounds. onDraw fills those bounds before
 * the children are drawn. The shader and bounds are only set in onLayout, so nothing is painted
 * before the first layout pass.
 */
package sg.galreno.lib.streaming.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.logging3.Logger2
import sg.galreno.lib.streaming.R

class MultipleColorGradientBackgroundConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Default gradient stops, spaced evenly because no positions are passed to LinearGradient.
     */
    private var colors: MutableList<Int> = mutableListOf(
        Color.parseColor("#CF8667F8"),
        Color.parseColor("#CFDE4AFF"),
        Color.parseColor("#CFff8b00"),
        Color.parseColor("#CFffff00")
    )

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var insetLeft = 0f
    private var insetRight = 0f
    private var insetTop = 0f
    private var insetBottom = 0f

    init {
        // Without this the ViewGroup skips onDraw and the gradient is never painted.
        setWillNotDraw(false)
        clipToPadding = false
        setBackgroundColor(Color.TRANSPARENT)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MultipleColorGradientBackgroundConstraintLayout,
            defStyleAttr,
            0
        )
        insetLeft = typedArray.getDimension(
            3,
            insetLeft
        )
        insetRight = typedArray.getDimension(
            2,
            insetRight
        )
        insetTop = typedArray.getDimension(
            4,
            insetTop
        )
        insetBottom = typedArray.getDimension(
            1,
            insetBottom
        )
        // Comma separated list of colors replacing the default gradient colors
        val colors = typedArray.getString(0)
        // Defaults are cleared only when the attribute is present. Entries that fail to parse are
        // logged and skipped, so "#FF0000, bad, #00FF00" yields two stops.
        if (colors?.split(",").orEmpty().isNotEmpty()) {
            this.colors.clear()
        }
        colors?.split(",")?.forEach {
            try {
                val color = Color.parseColor(it.trim())
                this.colors.add(color)
            } catch (e: IllegalArgumentException) {
                Logger2.w(e)
            }
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Corner radius is half the view height, so with zero vertical insets the ends are
        // semicircles; a height of 48 gives radius 24.
        canvas.drawRoundRect(bounds, height * 0.5f, height * 0.5f, gradientPaint)
        super.onDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilt on every layout pass. The gradient runs from x 0 to the measured width, ignores
        // the insets, and mirrors beyond that width.
        gradientPaint.shader = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            0f,
            colors.toIntArray(),
            null,
            Shader.TileMode.MIRROR
        )
        // Insets of 8 on every side in a 200x48 view give bounds (8, 8, 192, 40).
        bounds.set(
            insetLeft,
            insetTop,
            measuredWidth.toFloat() - insetRight,
            measuredHeight.toFloat() - insetBottom
        )
    }
}

/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The radius and
 * a corner selector come from XML or setters. updatePath rebuilds the shared Path from both values
 * and the current size, and onDraw clips to that path before the superclass draws. The path is
 * rebuilt on a size change and on setCornerRadius.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.logging3.Logger2
import com.knockknock.live.R

class RoundedCornerImageView : AppCompatImageView {
    companion object {
        const val TOP_LEFT = 1
        const val TOP_RIGHT = 2
        const val BOTTOM_RIGHT = 3
        const val BOTTOM_LEFT = 4
        const val ONLY_LEFT = 5
        const val ONLY_RIGHT = 6
        const val ONLY_TOP = 7
        const val ONLY_BOTTOM = 8
    }

    private var cornerRadius: Int = 0

    /**
     * A value of 0 rounds all four corners; the companion constants pick one corner or one side;
     * any other value leaves every corner square.
     */
    private var roundedCorner: Int = 0

    private val path = Path()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView)
        // setCornerRadius runs before roundedCorner is read and while width and height are still
        // 0. onSizeChanged rebuilds the path once the view has a size.
        setCornerRadius(a.getDimensionPixelSize(1, 0))
        roundedCorner = a.getInt(0, 0)

        a.recycle()
    }

    fun getCornerRadius(): Int = cornerRadius

    fun getRoundedCorner(): Int = roundedCorner

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius
        updatePath()
        invalidate()
    }

    /**
     * Stores the selector only. The path keeps its old shape until setCornerRadius or a size
     * change calls updatePath.
     */
    fun setRoundedCorner(corner: Int) {
        roundedCorner = corner
    }

    fun updatePath() {

        // rewind clears the previous shape, so repeated calls don't stack rectangles.
        path.rewind()
        // Path.addRoundRect takes x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Indices 0-1 are therefore the top-left corner and 6-7 the bottom-left, and
        // entries left at 0 give square corners.
        val radii = FloatArray(8)
        Logger2.d("setPath : $roundedCorner")
        when (roundedCorner) {
            0 -> {
                for (i in 0..7) {
                    radii[i] = cornerRadius.toFloat()
                }
            }
            TOP_LEFT -> {
                radii[0] = cornerRadius.toFloat()
                radii[1] = cornerRadius.toFloat()
            }
            TOP_RIGHT -> {
                radii[2] = cornerRadius.toFloat()
                radii[3] = cornerRadius.toFloat()
            }
            BOTTOM_RIGHT -> {
                radii[4] = cornerRadius.toFloat()
                radii[5] = cornerRadius.toFloat()
            }
            BOTTOM_LEFT -> {
                radii[6] = cornerRadius.toFloat()
                radii[7] = cornerRadius.toFloat()

            }
            ONLY_LEFT -> {
                radii[0] = cornerRadius.toFloat()
                radii[1] = cornerRadius.toFloat()

                radii[6] = cornerRadius.toFloat()
                radii[7] = cornerRadius.toFloat()

            }
            ONLY_RIGHT -> {
                radii[2] = cornerRadius.toFloat()
                radii[3] = cornerRadius.toFloat()

                radii[4] = cornerRadius.toFloat()
                radii[5] = cornerRadius.toFloat()
            }
            ONLY_TOP -> {
                radii[0] = cornerRadius.toFloat()
                radii[1] = cornerRadius.toFloat()

                radii[2] = cornerRadius.toFloat()
                radii[3] = cornerRadius.toFloat()
            }
            ONLY_BOTTOM -> {
                radii[4] = cornerRadius.toFloat()
                radii[5] = cornerRadius.toFloat()

                radii[6] = cornerRadius.toFloat()
                radii[7] = cornerRadius.toFloat()
            }
        }
        path.addRoundRect(RectF(0F, 0F, width.toFloat(), height.toFloat()),
                radii, Path.Direction.CW)
    }


    override fun onDraw(canvas: Canvas) {

        if (!path.isEmpty) {
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }
}

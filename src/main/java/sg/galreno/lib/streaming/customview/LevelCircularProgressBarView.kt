package sg.galreno.lib.streaming.customview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import util.DimensionUtils
import com.knockknock.live.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws a gradient disc, clears its centre to make a ring, then clears the wedge from the progress
 * end back to 12 o'clock. What remains is the progress arc.
 */
class LevelCircularProgressBarView : View {
    private var strokeWidth = 0
    private var outerMargin = 0 // Margin outside the ring
    private var progress = 0f // Progress percentage (0.0 - 1.0)
    private var radius = 0f // Outer radius of the ring
    private var sweepAngle = 0f // Angle covered by the progress
    private var arcX = 0f
    private var arcY = 0f
    private var tipX = 0f
    private var tipY = 0f
    private var labelX = 0f
    private var labelY = 0f
    private var baseX = 0f
    private var baseY = 0f

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val clearPaint = Paint()
    private val textPaint = Paint()

    // Text size properties
    private var valueTextSize = DimensionUtils.dpToPx(17) // Default size for value text
    private var labelTextSize = DimensionUtils.dpToPx(20) // Default size for label text
    private var textColor = Color.BLACK // Default text color

    private var gradientColors =
        intArrayOf(Color.rgb(128, 213, 225), Color.rgb(255, 132, 182), Color.rgb(152, 115, 248), Color.rgb(128, 213, 225))

    private var maxValue = 100 // Maximum value for the progress

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initFromAttributes(attrs)
    }

    private fun initFromAttributes(attrs: AttributeSet?) {
        // The CLEAR paints need a software layer to erase this view's pixels to transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelCircularProgressBarView)
            strokeWidth = a.getDimensionPixelSize(1, resources.getDimensionPixelSize(R.dimen.w_10))
            outerMargin = a.getDimensionPixelSize(
                2,
                resources.getDimensionPixelSize(R.dimen.w_40)
            )

            // Retrieve text size attributes
            valueTextSize =
                a.getDimensionPixelSize(
                    5,
                    DimensionUtils.spToPx(14)
                ) // Default to 14sp in px
            labelTextSize =
                a.getDimensionPixelSize(
                    3,
                    DimensionUtils.spToPx(17)
                ) // Default to 17sp in px
            textColor =
                a.getColor(4, ContextCompat.getColor(context, R.color.Black)) // Default to black

            // A fraction from 0 to 1, turned into degrees in updateLayout.
            progress = a.getFloat(0, 0f) // Default to 0
        }

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = DimensionUtils.dpToPx(1).toFloat()
        strokePaint.color = Color.rgb(200, 200, 200)
        clearPaint.isAntiAlias = true
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        textPaint.isAntiAlias = true
        textPaint.color = textColor // Apply the text color
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    // Set gradient colors for the ring
    fun setGradientColors(colors: IntArray) {
        // SweepGradient needs at least two colors. The default array repeats its first color at
        // the end so the sweep joins without a seam.
        gradientColors = colors
        updateLayout()
    }

    private fun updateLayout() {
        // Before the first layout the size is 0; onSizeChanged calls this again once the size is
        // known.
        if (width <= 0 || height <= 0) {
            return
        }
        val cx = width / 2f
        val cy = height / 2f

        // E.g. a 200 x 240 view with outerMargin 40 gives radius 60.
        radius = min(width, height) / 2f - outerMargin
        val innerRadius = radius - strokeWidth

        // E.g. progress 0.25 gives 90 degrees.
        sweepAngle = progress * 360 // Convert progress to sweep angle

        // Recreate gradient shader around the center
        val gradient = SweepGradient(cx, cy, gradientColors, null)
        fillPaint.shader = gradient

        // Calculate new coordinates and invalidate to redraw
        val angleInRadians = Math.toRadians(-sweepAngle.toDouble())
        // The negated angle makes positions run clockwise from 12 o'clock: 0 degrees is straight
        // above the centre and 90 degrees is to its right.
        arcX = cx - innerRadius * sin(angleInRadians).toFloat()
        arcY = cy - innerRadius * cos(angleInRadians).toFloat()

        // Calculate tip coordinates based on innerRadius
        tipX =
            cx - (innerRadius + (strokeWidth * 2)) * sin(angleInRadians).toFloat()
        tipY =
            cy - (innerRadius + (strokeWidth * 2)) * cos(angleInRadians).toFloat()

        // Calculate position for the label based on the measured text size
        val progressText = "0/$maxValue"
        val textBounds = Rect() // Rect to hold the dimensions of the text
        textPaint.textSize = valueTextSize.toFloat()
        textPaint.getTextBounds(progressText, 0, progressText.length, textBounds)
        val textWidth = textBounds.width() // Get the width of the text
        val adjustment = textWidth / 4
        // Determine the offset based on tipX's position
        val labelXOffset = if (tipX > cx) {
            tipX + DimensionUtils.dpToPx(10) // Shift right
                .plus(adjustment) // Adjust by a quarter of the text width
        } else {
            tipX - DimensionUtils.dpToPx(10) // Shift left
                .plus(adjustment) // Adjust by a quarter of the text width
        }
        var labelYOffset = if (tipY > cy) {
            tipY + textBounds.height() // Shift down
        } else {
            tipY
        }
        labelYOffset -= DimensionUtils.dpToPx(5) // Shift up
        labelX = labelXOffset // Set label X to tipX with offset
        labelY = labelYOffset
        baseX = labelX
        // baseY equals tipY, so the tip-to-base line is horizontal.
        baseY = tipY

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        canvas.drawCircle(cx, cy, radius, fillPaint)
        // Order matters: the fill first, then the centre hole. The wedge from -90 + sweepAngle
        // covering the rest of the circle is cleared next, padded by 2 px so edges vanish fully.
        // E.g. sweepAngle 90 clears from 3 o'clock round to 12, keeping the top-right quarter.
        canvas.drawCircle(cx, cy, radius - strokeWidth, clearPaint)

        // Adjust oval bounds to ensure the arc starts from the top (12 o'clock position)
        canvas.drawArc(
            cx - radius - 2,
            cy - radius - 2,
            cx + radius + 2,
            cy + radius + 2,
            -90f + sweepAngle,
            360 - sweepAngle,
            true,
            clearPaint
        )
        // Draw lines
        canvas.drawLine(cx, cy - radius + strokeWidth, cx, cy - radius - strokeWidth * 2, strokePaint)
        // Line from the arc end to the tip
        canvas.drawLine(arcX, arcY, tipX, tipY, strokePaint)
        canvas.drawLine(tipX, tipY, baseX, baseY, strokePaint)
        val progressText = "0/$maxValue"
        textPaint.textSize = valueTextSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            progressText,
            labelX,
            labelY,
            textPaint
        )
        textPaint.textSize = labelTextSize.toFloat()
        textPaint.textAlign = Paint.Align.RIGHT
        // Both labels share a baseline 30 px above the top marker's end: "LVL." ends at cx and "0"
        // starts 5 px right of it.
        canvas.drawText("LVL.", cx, cy - radius - strokeWidth * 2 - 30, textPaint)
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText("0", cx + 5, cy - radius - strokeWidth * 2 - 30, textPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

}

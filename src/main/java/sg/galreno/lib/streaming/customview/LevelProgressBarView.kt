/*
 * Draws a horizontal pill-shaped level bar and animates how far it is filled. updatePaths turns
 * the progress fraction and view size into a track path, a progress rectangle and drawable bounds.
 * onDraw fills the track, draws the background drawable clipped to both the track and the progress
 * rectangle, then draws the thumb. Each frame of the ValueAnimator in animateProgress rebuilds the
 * paths, as do size changes and new background drawables, since the geometry depends on width,
 * height and the drawable.
 */
package sg.galreno.lib.streaming.customview

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.knockknock.live.R

class LevelProgressBarView : View {
    private var backgroundDrawable: Drawable? = null
    private var thumbDrawable: Drawable? = null

    private var fillColor = 0
    private var circlePadding = 0
    /**
     * Fraction of the bar filled, normally 0 to 1; during animation it is the animated value
     * divided by maxValue.
     */
    private var progress = 0f
    /**
     * Last animated value in progress units; the next animation starts from it.
     */
    private var previousProgress = 0
    private var animator: ValueAnimator? = null
    private var shapePath = Path() // For Canvas representation
    private var progressPath = Path() // For Canvas representation

    private val fillPaint = Paint()

    /**
     * Divisor for progress; animateProgress falls back to 100 when given 0 or less.
     */
    private var maxValue = 100 // Maximum value for the progress
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initFromAttributes(attrs)
    }

    private fun initFromAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelProgressBarView)
            thumbDrawable = a.getDrawable(1)
            fillColor = a.getColor(0, ContextCompat.getColor(context, R.color.grey))
            circlePadding = a.getDimensionPixelSize(3, resources.getDimensionPixelSize(R.dimen.padding_2))
            progress = a.getFloat(2, 0f)
            a.recycle()
        }

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
    }

    fun animateProgress(fromProgress: Int, toProgress: Int, maxProgress: Int, duration: Long) {
        maxValue = if (maxProgress <= 0) 100 else maxProgress

        var inputToProgress = toProgress
        // The target is clamped to 0..maxProgress, so maxProgress 200 with toProgress 250 animates
        // to 200.
        if (inputToProgress > maxProgress) {
            inputToProgress = maxProgress
        } else if (inputToProgress < ZERO) {
            inputToProgress = ZERO
        }
        // Cancelling leaves previousProgress at the last frame's value, so a new call continues
        // from where the bar currently is.
        animator?.cancel()

        // A rising target continues from the last value, while a falling one restarts from 0.
        // Example: previous 70 and target 30 animates 0 to 30; previous 30 and target 70 animates
        // 30 to 70.
        val averageFromProgress = if (previousProgress > inputToProgress) ZERO else previousProgress
        animator = ValueAnimator.ofInt(averageFromProgress, inputToProgress)
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue as Int
            previousProgress = animatedValue
            // Example: value 50 with maxValue 200 gives 0.25.
            progress = animatedValue.toFloat() / maxValue
            updatePaths()
            invalidate()
        }
        // Every run waits 500 ms before starting, then lasts duration ms.
        animator?.startDelay = 500L
        animator?.duration = duration
        animator?.start()
    }

    private fun updatePaths() {
        progressPath.reset()
        shapePath.reset()
        val radius = height / 2f // Circle radius
        val paddingVertical = height / 4.2f
        val paddingHorizontal = width / 6.0f
        // The fill can travel width minus height, so the height-wide thumb stays inside the view.
        // Example: width 300, height 60 and progress 0.5 give 120, so the progress rect spans
        // 0-150 and the thumb 120-180, centred on the rect's right edge.
        val progressWidth = progress * (width - height) // total minus height for 2 circles
        val rect = RectF(0f,0f,progressWidth + radius,height.toFloat())

        // The drawable extends past the view by width/6 on each side and by half the height above
        // and below. For 300 by 60 that gives bounds -50,-30 to 350,90, and only the clipped part
        // shows.
        backgroundDrawable?.setBounds((-paddingHorizontal).toInt(), (-radius).toInt(), width + paddingHorizontal.toInt(), (height + radius).toInt())

        // Define the path as a shape
        shapePath.addCircle(radius, radius, radius - (circlePadding * 2f), Path.Direction.CW)
        shapePath.addCircle(
            width - radius,
            radius,
            radius - (circlePadding * 2f),
            Path.Direction.CW
        )
        // The bar joins the two end circles between their centres and is inset height/4.2 plus
        // circlePadding top and bottom, so it is thinner than the circles.
        shapePath.addRect(radius, paddingVertical + circlePadding, width - radius, height - paddingVertical - circlePadding, Path.Direction.CW);

        progressPath.addRect(
            rect,
            Path.Direction.CW
        )

        // Position the thumb at the end of the progress
        thumbDrawable?.setBounds(progressWidth.toInt(), 0, (progressWidth + height).toInt(), height)
        invalidate()
    }

    companion object {
        const val ZERO: Int = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw the shapes defined by the paths
        canvas.drawPath(shapePath, fillPaint)

        progressPath?.let { progressPath ->
            canvas.save()
            // The two clips intersect, so the drawable shows only inside the track and left of the
            // progress edge; save and restore keep these clips off the thumb drawn next.
            canvas.clipPath(shapePath)
            // Clip the path to split the drawing
            canvas.clipPath(progressPath)
            backgroundDrawable?.draw(canvas)
            canvas.restore()
        }

        // Draw thumb drawables
        thumbDrawable?.draw(canvas)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The paths depend on width and height, which are 0 before the first size change, so any
        // paths built earlier are rebuilt here.
        updatePaths()
    }

    // Override to set the background drawable
    override fun setBackgroundResource(resId: Int) {
        // super is not called, so the drawable is kept only for onDraw, and its bounds come from
        // updatePaths.
        backgroundDrawable = ContextCompat.getDrawable(context, resId)
        updatePaths()
    }
}

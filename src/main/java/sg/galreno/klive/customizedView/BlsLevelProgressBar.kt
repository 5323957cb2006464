package sg.galreno.klive.customizedView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import app.attrids.AttrIds
import util.DimensionUtils
import sg.galreno.lib.streaming.customview.BaseCustomView

/**
 * Sizes in dp converted to pixels; maximum and minimum sizes below both return these plus padding.
 */
internal val MIN_CONTENT_WIDTH = DimensionUtils.dp(220)
internal val MIN_CONTENT_HEIGHT = DimensionUtils.dp(9)

private val DEFAULT_ANIMATION_DURATION = 1000L

class BlsLevelProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCustomView(context, attrs, defStyle) {

    var listeners: OnBlsProgressBarListeners? = null

    /** Radius of this progress bar */
    private var radius = 0f

    //region region ------- Paints --------

    private val paintBgShadow = Paint(Paint.ANTI_ALIAS_FLAG)

    private val paintProgressShadow = Paint(Paint.ANTI_ALIAS_FLAG)

    private val colorShadow: Int = Color.parseColor("#4D8C8A8A")

    private val paintBg: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @ColorInt
    private var colorBgGradientStart: Int = Color.parseColor("#ffe8ce")

    @ColorInt
    private var colorBgGradientEnd: Int = Color.parseColor("#fff1e1")

    private val rectBoundsBg = RectF()

    /** Paint of the progress bar */
    private val paintProgressBar: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @ColorInt
    private var colorProgressBarGradientStart: Int = Color.parseColor("#ff8c02")

    @ColorInt
    private var colorProgressBarGradientEnd: Int = Color.parseColor("#ffdf7d")

    private val rectBoundsProgressBar = RectF()

    /** Animate progress bar */
    private val progressAnimator: ValueAnimator = ValueAnimator()

    /** The max value of progress bar */
    var maxProgress = 100

    /** The current value of progress bar */
    private var currentProgress = 0

    private var currentProgressAnimated = 0

    /** The flag to enable/disable use animation when update progress value */
    private var useAnimation = true

    //endregion

    //region ------- Initialization --------

    init {
        // Reads the XML attributes before the animator and paints are set up.
        extractAttrs(context, attrs, defStyle)

        progressAnimator.duration = DEFAULT_ANIMATION_DURATION
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()

        paintBgShadow.setShadowLayer(12.0f, 0.0f, 0.0f, colorShadow)

        paintProgressShadow.setShadowLayer(12.0f, 0.0f, 0.0f, colorShadow)

        // Shadow layers on shapes are drawn only with software rendering on older API levels, so
        // the view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintBgShadow)
    }

    //endregion

    //region ------- Private APIs --------

    /**
     * Update progress bar value belong to [currentProgressAnimated] on giving [rectBoundsBg].
     *
     * This func also take advantage to ensure progress bar value it will never exceed over background bar value.
     */
    private fun calculateProgress() {
        // Zero maxProgress gives an empty bar instead of a float division by zero.
        val progressFactor =
            if (maxProgress == 0) 0f else (currentProgressAnimated / maxProgress.toFloat())

        // The factor scales the width from the left edge: 50 of 100 with left at 20 and right at
        // 220 puts the bar's right edge at 120.
        val progressBarWidth = rectBoundsBg.left + progressFactor * rectBoundsBg.width()

        // Caps the bar at the background's right edge when the animated value exceeds maxProgress.
        val calculatedWidth = if (progressBarWidth > rectBoundsBg.right) {
            rectBoundsBg.right
        } else {
            progressBarWidth
        }

        rectBoundsProgressBar.set(
            rectBoundsBg.left,
            rectBoundsBg.top,
            calculatedWidth,
            rectBoundsBg.bottom
        )
    }

    /** Calculate currently available area of this view */
    private fun calculateViewBounds() {
        // The corner radius equals the full content height.
        radius = (measuredHeight - paddingTop - paddingBottom).toFloat()

        with(rectBoundsBg) {
            set(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                (measuredWidth - paddingEnd).toFloat(),
                (measuredHeight - paddingBottom).toFloat()
            )
        }
    }

    /** Draw background bar on [canvas] */
    private fun drawBackground(canvas: Canvas) {
        paintBg.shader = LinearGradient(
            rectBoundsBg.left,
            rectBoundsBg.top,
            rectBoundsBg.right,
            rectBoundsBg.bottom,
            colorBgGradientStart,
            colorBgGradientEnd,
            Shader.TileMode.MIRROR
        )

        // The shadow is painted first and the gradient fill is drawn over it.
        canvas.drawRoundRect(rectBoundsBg, radius, radius, paintBgShadow)

        canvas.drawRoundRect(rectBoundsBg, radius, radius, paintBg)
    }

    /** Draw progress bar on [canvas] */
    private fun drawProgress(canvas: Canvas) {
        paintProgressBar.shader = LinearGradient(
            rectBoundsProgressBar.left,
            rectBoundsProgressBar.top,
            rectBoundsProgressBar.right,
            rectBoundsProgressBar.bottom,
            colorProgressBarGradientStart,
            colorProgressBarGradientEnd,
            Shader.TileMode.MIRROR
        )

        canvas.drawRoundRect(rectBoundsProgressBar, radius, radius, paintProgressBar)
    }

    private fun extractAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.BlsLevelProgressBar,
            0,
            0
        )

        // The indices are positions in AttrIds.BlsLevelProgressBar and must follow that array's
        // order.
        colorBgGradientStart =
            typedArray.getColor(1, colorBgGradientStart)

        colorBgGradientEnd =
            typedArray.getColor(0, colorBgGradientEnd)

        colorProgressBarGradientStart =
            typedArray.getColor(3, colorProgressBarGradientStart)

        colorProgressBarGradientEnd =
            typedArray.getColor(2, colorProgressBarGradientEnd)

        maxProgress = typedArray.getInt(5, maxProgress)

        currentProgress = typedArray.getInt(4, currentProgress)

        useAnimation = typedArray.getBoolean(6, useAnimation)

        // The TypedArray must be recycled after reading.
        typedArray.recycle()
    }

    private fun onProgressChanged() {
        calculateProgress()
        invalidate()
    }

    internal fun startAnimate() {
        // The animation always runs from 0 to the target, capped at maxProgress.
        val finalValue = if (currentProgress > maxProgress) {
            maxProgress.toFloat()
        } else {
            currentProgress.toFloat()
        }

        progressAnimator.setFloatValues(0f, finalValue)
        // Only one update listener should be attached at a time
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.addUpdateListener { animator ->
            currentProgressAnimated = (animator.animatedValue as Float).toInt()

            onProgressChanged()

            listeners?.onProgressAnimating(currentProgressAnimated, maxProgress)
        }

        progressAnimator.start()
    }

    //endregion

    //region ------- Overriding --------

    override fun hGetMaximumHeight(): Int {
        return MIN_CONTENT_HEIGHT + paddingTop + paddingBottom
    }

    override fun hGetMaximumWidth(): Int {
        return MIN_CONTENT_WIDTH + paddingStart + paddingEnd
    }

    override fun hGetMinimumHeight(measuredHeight: Int): Int {
        return MIN_CONTENT_HEIGHT + paddingTop + paddingBottom
    }

    override fun hGetMinimumWidth(measuredWidth: Int): Int {
        return MIN_CONTENT_WIDTH + paddingStart + paddingEnd
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawBackground(canvas)

        drawProgress(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Re-applies the stored value on every layout at once, so layout passes do not replay
        // the animation.
        setCurrentProgress(currentProgress, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Bounds come from the measured size, so they exist before the first layout and draw.
        calculateViewBounds()
    }

    //endregion

    //region ------- APIs --------

    /**
     * Update current progress bar value with animation
     *
     * @param value the target progress value
     * @param animate the flag to enable/disable animation
     */
    fun setCurrentProgress(value: Int, animate: Boolean = false) {
        // Cancels any running animation first, so its update listener cannot overwrite the new
        // value.
        progressAnimator.cancel()

        currentProgress = value

        // Animates only when both useAnimation and animate are true; otherwise updates at once.
        // With animate = false the value is applied at once even while useAnimation is true.
        if (!useAnimation || !animate) {
            currentProgressAnimated = value

            onProgressChanged()
        } else {
            // Posting delays the animation until the current measure and layout pass has finished.
            post {
                startAnimate()
            }
        }
    }

    //endregion

    interface OnBlsProgressBarListeners {
        fun onProgressAnimating(current: Int, max: Int)
    }
}

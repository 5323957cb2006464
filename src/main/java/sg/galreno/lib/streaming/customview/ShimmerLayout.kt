package sg.galreno.lib.streaming.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import bottomsheet.ShimmerRefFilterOne
import bottomsheet.ShimmerRefFilterThree
import bottomsheet.ShimmerRefFilterTwo
import bottomsheet.ShimmerRegistry
import java.lang.ref.WeakReference

/**
 * Sweeps a light band across its children while it shimmers. All layouts share one animator and
 * one progress value through [registry]; a run ends when the animator ends.
 */
open class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The registry this layout joined in [prepareShimmer]; null before the first run. */
    var sharedAnimator: ShimmerRegistry? = null
    val shimmer: ShimmerRegistry? get() = sharedAnimator

    var animating = false
    var isAnimationStarted = false
    val shaderMatrix = Matrix()
    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
    }

    /** Joins the shared registry and marks this layout as shimmering; the caller starts the animator. */
    fun prepareShimmer() {
        val shared = registry
        shared.layouts.removeAll(ShimmerRefFilterOne(this))
        shared.layouts.add(WeakReference(this))
        if (shared.animator == null) {
            shared.animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = DURATION_MS
                addUpdateListener { shared.updateProgress(it.animatedValue as Float) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        shared.layouts.mapNotNull { it.get() }.forEach { it.stopShimmer() }
                    }
                })
            }
        }
        sharedAnimator = shared
        animating = true
        isAnimationStarted = true
    }

    fun stopShimmer() {
        sharedAnimator?.layouts?.removeAll(ShimmerRefFilterTwo(this))
        animating = false
        isAnimationStarted = false
        invalidate()
    }

    override fun onDetachedFromWindow() {
        sharedAnimator?.layouts?.removeAll(ShimmerRefFilterThree(this))
        animating = false
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val shared = sharedAnimator
        if (!animating || shared == null || width == 0) return
        val band = width / 3f
        if (bandPaint.shader == null) {
            bandPaint.shader = LinearGradient(
                0f, 0f, band, 0f,
                intArrayOf(Color.TRANSPARENT, Color.argb(110, 255, 255, 255), Color.TRANSPARENT),
                null, Shader.TileMode.CLAMP
            )
        }
        // The band travels from just left of the view to just past its right edge.
        shaderMatrix.setTranslate(-band + (width + band) * shared.progress, 0f)
        bandPaint.shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bandPaint)
    }

    companion object {
        const val DURATION_MS = 1500L
        val registry = ShimmerRegistry()
    }
}

/*
 * Keeps a panel view's vertical position inside a band set by topLimit and bottomLimit. It uses a
 * zero-length translation animator for direct moves, a spring for snapping back and a fling for
 * released motion. Each move first calls cancelAnimations, so only one of the three runs at a
 * time. Bounds are judged on visibleRect, the hit rect adjusted for scale, and the view counts as
 * out of bounds when that rect no longer spans the whole band.
 */
package app.animation

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class PanelTranslator(
        val view: View,
        val topLimit: Float,
        val bottomLimit: Float,
        val minScale: Float
) : PositionController {
    /**
     * Works on view.y through TranslationYProperty, so the final positions given to it are Y
     * coordinates in the parent, not translation offsets.
     */
    val springY: SpringAnimation = SpringAnimation(view, translationYProperty).apply {
        setSpring(Companion.spring)
    }
    /**
     * Flings view.y, not the scale, slowed by friction 3; springTo supplies its start velocity.
     */
    val springScale: FlingAnimation = FlingAnimation(view, DynamicAnimation.Y).apply {
        setFriction(3f)
    }
    /**
     * Each instance gets its own copy of the companion's translationAnimator, targeting its own
     * view.
     */
    val animator: ObjectAnimator = translationAnimator.clone().apply {
        target = view
    }
    val updateListener: DynamicAnimation.OnAnimationUpdateListener = DispatchListener(this)

    override fun alignIntoView() {
        val rect = visibleRect()
        if (isOutOfBounds(rect)) {
            animateIntoBounds(rect, 0f)
        }
    }

    override fun animateBy(delta: Float) {
        cancelAnimations()
        // The target is the current translation plus delta; with zero duration and no interpolator
        // the view jumps there instead of easing.
        animator.setFloatValues(view.translationY + delta)
        animator.start()
    }

    override fun springTo(to: Float) {
        cancelAnimations()
        springScale.addUpdateListener(updateListener)
        springScale.setStartVelocity(to)
        springScale.start()
    }

    // Springs the view back so that its visible area lies between the limits again
    fun animateIntoBounds(rect: Rect, velocity: Float) {
        val factor = view.height.toFloat() / view.width.toFloat()
        // Picks the scale to plan for: minScale when scaleX exceeds it. Otherwise it uses at least
        // Limits.maxScale for views taller than 1.3333334 times their width, or at least 1 for
        // other views.
        var sy = if (minScale < view.scaleX) {
            minScale
        } else if (view.scaleX < if (view.width < view.height && factor > 1.3333334f) Limits.maxScale else 1f) {
            if (view.width < view.height && factor > 1.3333334f) Limits.maxScale else 1f
        } else {
            view.scaleX
        }
        // Half the height added at scale sy: height 1000 and sy 1.2 give a gap of 100, so the top
        // target becomes topLimit + 100.
        val gap = (view.height * sy - view.height) / 2
        // Only one edge is corrected per call, and the top is checked first.
        if (topLimit < rect.top) {
            cancelAnimations()
            springY.setStartVelocity(velocity)
            springY.animateToFinalPosition(topLimit + gap)
        } else if (rect.bottom < bottomLimit) {
            cancelAnimations()
            springY.setStartVelocity(velocity)
            springY.animateToFinalPosition(bottomLimit - view.height - gap)
        }
    }

    fun cancelAnimations() {
        animator.cancel()
        springY.cancel()
        springScale.cancel()

        // The update listener's slot is cleared instead of removing it from the list
        springScale.removeUpdateListener(updateListener)
    }

    // Hit rect of the view, corrected for the scale it is limited to
    fun visibleRect(): Rect {
        var rect = Rect()
        view.getHitRect(rect)
        // Above minScale, the rect shrinks about its centre to its size at minScale; width uses
        // the same scaleY ratio. For example, height 1200 at scaleY 1.5 with minScale 1 loses 200
        // px at top and bottom.
        if (minScale < view.scaleY) {
            val i = ((rect.height() - (rect.height() * (minScale / view.scaleY))) / 2).toInt()
            val i2 = ((rect.width() - (rect.width() * (minScale / view.scaleY))) / 2).toInt()
            rect = Rect(
                    i2 + rect.left,
                    i + rect.top,
                    rect.right - i2,
                    rect.bottom - i
            )
        } else if (view.scaleY < 1f) {
            // Below scale 1, the rect widens back to the unscaled view size: a view height of 1000
            // with a hit rect 800 tall adds 100 on each side.
            val i = (view.height - rect.height()) / 2
            val i2 = (view.width - rect.width()) / 2
            rect = Rect(
                    rect.left - i2,
                    rect.top - i,
                    rect.right + i2,
                    rect.bottom + i
            )
        }
        return rect
    }

    fun isOutOfBounds(rect: Rect): Boolean {
        return topLimit < rect.top.toFloat() || rect.bottom.toFloat() < bottomLimit
    }

    override fun reset() {
        alignIntoView()
    }

    companion object {
        val translationAnimator: ObjectAnimator = ObjectAnimator().apply {
            setProperty(View.TRANSLATION_Y)
            interpolator = null
            duration = 0
        }
        val translationYProperty: FloatPropertyCompat<View> = TranslationYProperty()
        val spring: SpringForce = SpringForce().apply {
            setStiffness(1500f)
            setDampingRatio(0.75f)
        }
    }

    private class TranslationYProperty : FloatPropertyCompat<View>("Y") {
        override fun getValue(view: View): Float {
            return view.y
        }

        override fun setValue(view: View, value: Float) {
            view.y = value
        }
    }
}

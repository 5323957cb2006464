/*
 * Every touch goes first to the scale detector, whose onScale multiplies and clamps the scale;
 * then onTouchEvent turns one-finger moves into offsets. Both paths write transformation and call
 * update, which copies it onto the view's scale and translation.
 */
package app.animation

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch-zoom and drag of a view inside the crop frame. The gestures change [transformation];
 * [update] applies it to the view.
 */
class TransformController(private val view: View) {
    /** Scale and offset of the view, 1 and 0 at rest. */
    class Transformation {
        var scale = 1f
        var translationX = 0f
        var translationY = 0f

        /**
         * Leaves the view as it is; call update afterwards to show the reset.
         */
        fun reset() {
            scale = 1f
            translationX = 0f
            translationY = 0f
        }

        fun scaleTo(value: Float) {
            scale = value
        }
    }

    val transformation = Transformation()
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamped to 0.5..4: at a scale of 3.5, a pinch factor of 1.5 gives 5.25, which is
            // stored as 4.
            transformation.scale = (transformation.scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            update()
            return true
        }
    })

    fun update() {
        view.scaleX = transformation.scale
        view.scaleY = transformation.scale
        view.translationX = transformation.translationX
        view.translationY = transformation.translationY
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When one of two fingers lifts, track the one that stays (index 1 if index 0
                // lifts), so the next move does not jump by the gap between them.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            // Drags only with one finger and no pinch running, so a pinch never also pans.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                transformation.translationX += event.x - lastX
                transformation.translationY += event.y - lastY
                lastX = event.x
                lastY = event.y
                update()
            }
        }
        // True, so the view keeps receiving the rest of each gesture after DOWN.
        return true
    }

    private companion object {
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 4f
    }
}

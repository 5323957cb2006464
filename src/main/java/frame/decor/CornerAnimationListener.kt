/*
 * Draws one side of an animated frame outline as a straight segment on each animation frame and
 * writes its progress back into a FrameCornerEffect. The corner code picks which progress field is
 * written, which drawingSide code is set, and which corner and strip sizes bound the segment. A
 * missing corner or strip counts as 0. Right and top segments grow with the animated value. Left
 * and bottom use 1 minus it, so their far end moves toward the top or the left as the value rises.
 */
package frame.decor

import android.animation.ValueAnimator

/**
 * corner selects the side: 0 is right, 1 is left, 2 is top and any other value is bottom. Each
 * update stores progress, sets drawingSide, strokes frameCanvas and invalidates.
 */
class CornerAnimationListener(
    val view: FrameCornerEffect,
    val corner: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * animatedValue is cast to Float, so the animator must produce floats, as
     * ValueAnimator.ofFloat does; any other type throws ClassCastException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (corner) {
            0 -> {
                // Right side, growing downwards
                view.rightProgress = animation.animatedValue as Float
                // Corner codes and drawingSide codes differ: right sets 2, left 4, top 1 and
                // bottom 3.
                view.drawingSide = 2
                val paint = view.strokePaint
                if (paint != null) {
                    val canvas = view.frameCanvas
                    if (canvas != null) {
                        // Example: value 0.25, topRightCorner height 20 and rightStrip height 100
                        // give a line at the view's right edge from y 20 to y 45.
                        canvas.drawLine(
                            view.frameView.width.toFloat(),
                            view.topRightCorner?.height?.toFloat() ?: 0f,
                            view.frameView.width.toFloat(),
                            (view.rightStrip?.height?.toFloat() ?: 0f) * view.rightProgress +
                                (view.topRightCorner?.height?.toFloat() ?: 0f),
                            paint
                        )
                    }
                }
                // Invalidates even when paint or frameCanvas is null, so the progress fields still
                // redraw.
                view.frameView.invalidate()
            }
            1 -> {
                // Left side, growing upwards
                view.leftProgress = animation.animatedValue as Float
                // Example: value 0.25 gives remaining 0.75. With leftStrip height 100 and a
                // 20-by-20 bottomLeftCorner, the line runs at x 0 from y = height - 20 to y 95.
                val remaining = 1 - (animation.animatedValue as Float)
                view.drawingSide = 4
                val paint = view.strokePaint
                if (paint != null) {
                    val canvas = view.frameCanvas
                    if (canvas != null) {
                        canvas.drawLine(
                            0f,
                            view.frameView.height - (view.bottomLeftCorner?.width?.toFloat() ?: 0f),
                            0f,
                            (view.leftStrip?.height?.toFloat() ?: 0f) * remaining +
                                (view.bottomLeftCorner?.height?.toFloat() ?: 0f),
                            paint
                        )
                    }
                }
                view.frameView.invalidate()
            }
            2 -> {
                // Top side, growing to the right
                view.topProgress = animation.animatedValue as Float
                view.drawingSide = 1
                val paint = view.strokePaint
                if (paint != null) {
                    val canvas = view.frameCanvas
                    if (canvas != null) {
                        // Example: value 0.5, topLeftCorner width 20 and topStrip width 100 give a
                        // line along y 0 from x 20 to x 70.
                        canvas.drawLine(
                            view.topLeftCorner?.width?.toFloat() ?: 0f,
                            0f,
                            (view.topStrip?.width?.toFloat() ?: 0f) * view.topProgress +
                                (view.topLeftCorner?.width?.toFloat() ?: 0f),
                            0f,
                            paint
                        )
                    }
                }
                view.frameView.invalidate()
            }
            else -> {
                // Bottom side, growing to the left
                view.bottomProgress = animation.animatedValue as Float
                // Example: value 0.5 gives remaining 0.5. With bottomStrip width 100 and
                // bottomRightCorner width 20, the line runs along the bottom from x = width - 20
                // to x 70.
                val remaining = 1 - (animation.animatedValue as Float)
                view.drawingSide = 3
                val paint = view.strokePaint
                if (paint != null) {
                    val canvas = view.frameCanvas
                    if (canvas != null) {
                        canvas.drawLine(
                            view.frameView.width - (view.bottomRightCorner?.width?.toFloat() ?: 0f),
                            view.frameView.height.toFloat(),
                            (view.bottomStrip?.width?.toFloat() ?: 0f) * remaining +
                                (view.bottomRightCorner?.width?.toFloat() ?: 0f),
                            view.frameView.height.toFloat(),
                            paint
                        )
                    }
                }
                view.frameView.invalidate()
            }
        }
    }
}

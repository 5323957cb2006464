package app.animation

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector

/**
 * A view's gestures: TouchDispatcher feeds every touch to the tap/drag detector and the pinch
 * detector, and tells [callback] when the finger lifts.
 */
class TouchGestureHandler(
    context: Context,
    listener: GestureDetector.OnGestureListener,
    scaleListener: ScaleGestureDetector.OnScaleGestureListener,
    @JvmField val callback: Callback
) {
    @JvmField val gestureDetector = GestureDetector(context, listener)
    @JvmField val scaleDetector = ScaleGestureDetector(context, scaleListener)

    interface Callback {
        fun onRelease()
    }
}

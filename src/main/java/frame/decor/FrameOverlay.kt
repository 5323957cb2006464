/*
 * Base overlay for a FrameTextView. It keeps the size given to buildFramePath and, by default,
 * strokes a rectangle inset by borderSpacing with paint. loadImage fetches an image through Glide
 * into OverlayTarget, which holds the overlay weakly and passes a loaded drawable, or null on
 * failure, to onImageReady. onImageReady, reset and setListener do nothing here, for subclasses to
 * override.
 */
package frame.decor

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.logging3.Logger2
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import java.lang.ref.WeakReference

abstract class FrameOverlay(val frameView: FrameTextView) {
    var path: Path? = null
    var paint: Paint? = null
    var borderRadius: Float = 16f

    /**
     * Set only by buildFramePath; subclasses read them when drawing.
     */
    var width = 0
    var height = 0

    var label: String? = null

    var radius = 16f
    var borderSpacing = 8f

    open fun loadImage(ref: String) {
        Glide.with(frameView).load(ref).into(OverlayTarget(this))
    }

    /**
     * Example: width 100, height 50 and borderSpacing 8 give corners (8,8), (92,8), (92,42) and
     * (8,42).
     */
    open fun buildFramePath(width: Int, height: Int) {
        this.width = width;
        this.height = height
        val path = Path()
        // Rectangle inset by borderSpacing on every side
        path.moveTo(borderSpacing, borderSpacing)
        path.lineTo(width * 1f - borderSpacing, borderSpacing)
        path.lineTo(width * 1f - borderSpacing, height * 1f - borderSpacing)
        path.lineTo(borderSpacing, height * 1f - borderSpacing)
        path.close()
        this.path = path
    }

    open fun setListener(listener: () -> Unit) {
    }

    open fun drawFrame(canvas: Canvas) {
        val path = path
        val paint = paint
        // Draws nothing until both a path is built and a paint is set.
        if (path != null && paint != null)
            canvas.drawPath(path, paint)
    }

    open fun onImageReady(resource: Drawable?) {

    }

    open fun reset() {

    }

    class OverlayTarget(view: FrameOverlay) : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
        /**
         * The target does not keep the overlay reachable; if it has been collected, each callback
         * returns without effect.
         */
        var viewRef: WeakReference<FrameOverlay> = WeakReference(view)
        override fun onLoadFailed(errorDrawable: Drawable?) {
            Logger2.log("MyResTarget#onLoadFailed")
            val frameOverlay = viewRef.get() ?: return
            frameOverlay.onImageReady(null)
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            Logger2.log("MyResTarget#onResourceReady")
            val frameOverlay = viewRef.get() ?: return
            frameOverlay.onImageReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            Logger2.log("MyResTarget#onLoadCleared")
        }

    }
}

/*
 * Paints a drawable resource as the frame's background: buildFramePath loads it with the view's
 * theme and stretches it to the given size, and drawFrame draws it. Nothing is drawn before
 * buildFramePath runs.
 */
package frame.decor

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import sg.galreno.lib.streaming.customview.chat.FrameTextView

class FrameDrawableBackground(
    frameView: FrameTextView,
    val resourceId: Int
) : FrameOverlay(frameView) {

    var backgroundDrawable: Drawable? = null
    override fun buildFramePath(width: Int, height: Int) {
        super.buildFramePath(width, height)
        val resources = frameView.context.resources
        // Reloaded on every call; an unknown resourceId makes getDrawable throw.
        backgroundDrawable = resources.getDrawable(
            resourceId,
            frameView.context.theme
        )
        backgroundDrawable?.setBounds(0, 0, width, height)
    }

    override fun drawFrame(canvas: Canvas) {
        backgroundDrawable?.draw(canvas)
    }
}

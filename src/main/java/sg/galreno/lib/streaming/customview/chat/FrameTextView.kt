package sg.galreno.lib.streaming.customview.chat

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import sg.galreno.lib.streaming.customview.imageSpanWidget.ImageSpanTextView
import frame.decor.FrameOverlay

/**
 * A text view that draws a decoration ([render]) behind its text: a frame image, a drawable
 * background or an animated corner effect, sized to the view. Its text may carry image
 * annotations ([applyAnnotations]).
 */
open class FrameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ImageSpanTextView(context, attrs, defStyleAttr) {

    /** Called when an image inside the text finished loading and the text must be laid out again. */
    var onDrawableContentUpdated: (() -> Unit)? = null

    /**
     * Setting a render sizes it to the view (once laid out) and starts loading its image, named
     * by its label.
     */
    var render: FrameOverlay? = null
        set(value) {
            field = value
            if (value != null) {
                if (width > 0 && height > 0) value.buildFramePath(width, height)
                value.label?.let { value.loadImage(it) }
            }
            invalidate()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) render?.buildFramePath(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        render?.drawFrame(canvas)
        super.onDraw(canvas)
    }
}

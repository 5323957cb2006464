/*
 * Tints the image with one color while a touch is down and restores another color, or no tint,
 * when the touch ends or is cancelled.
 */
package sg.galreno.lib.streaming.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.knockknock.live.R

class HoverImageButton : BadgeImageView {
    var normalColor = 0
    var hoverColor = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HoverImageButton)
        // Both colors default to transparent; the first read is the resting color and the second
        // the pressed one.
        normalColor = typedArray.getColor(1, Color.TRANSPARENT)
        hoverColor = typedArray.getColor(0, Color.TRANSPARENT)
        typedArray.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
            if (event?.action == MotionEvent.ACTION_DOWN) {
                imageTintList = ColorStateList.valueOf(hoverColor)
            } else if (event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_UP) {
                // A transparent normalColor clears the tint rather than tinting the image to
                // transparent.
                imageTintList = if (normalColor == Color.TRANSPARENT) null else ColorStateList.valueOf(normalColor)
            }

        return true
    }
}

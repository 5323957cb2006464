/*
 * A horizontal scroll view that does not handle touch itself, so the user cannot drag it and any
 * scrolling has to come from code.
 */
package sg.galreno.lib.streaming.screen.redPackage.announcement

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class DisabledHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false leaves every touch event unconsumed, so it goes back to the parent
        // instead of scrolling this view.
        return false
    }
}

package app.autolink

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class AutoLinkTouchMethod : LinkMovementMethod() {
    // for keeping track of what Span the TextView thinks we're touching
    private var activeSpan: BaseAutoLinkSpan? = null

    /**
     * This maps the touch point to a character offset. Padding is subtracted and scroll added,
     * then the layout resolves the line and the offset within it.
     */
    private fun findTouchedSpan(view: TextView, spanned: Spannable, event: MotionEvent): BaseAutoLinkSpan? {
        // Work out where we touched in the TextView in terms of character offset
        val touchX = event.x.toInt()
        val touchY = event.y.toInt()
        // Account for padding and scrolling.
        val buffer_x = touchX - view.totalPaddingLeft
        val buffer_y = touchY - view.totalPaddingTop
        val scroll_x = view.scrollX + buffer_x
        val scroll_y = view.scrollY + buffer_y
        val layout = view.layout
        val line = layout.getLineForVertical(scroll_y)
        val off = layout.getOffsetForHorizontal(line, scroll_x.toFloat())
        // Find the ClickableSpan that we're touching
        val spans = spanned.getSpans(off, off, BaseAutoLinkSpan::class.java)
        //it could be overlapping, take only one span here
        return if (spans.isNotEmpty()) {
            spans[0]
        } else null
    }

    override fun onTouchEvent(view: TextView, text: Spannable, event: MotionEvent): Boolean {
        var linkWasTouched = false
        var spanToCheck: BaseAutoLinkSpan?
        spanToCheck = null
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val spannedTextView = text

                //keep track of what BaseAutoLinkSpan we first touched
                spanToCheck = findTouchedSpan(view, spannedTextView, event)
                // The span pressed on down is kept, so later move events can tell whether the
                // finger left it.
                activeSpan = spanToCheck
                linkWasTouched = activeSpan != null
                if (linkWasTouched) {
                    activeSpan!!.pressed = true

                    // highlight the touched span
                    Selection.setSelection(
                        (spannedTextView as Spannable), spannedTextView.getSpanStart(
                            activeSpan
                        ),
                        spannedTextView.getSpanEnd(
                            activeSpan
                        )
                    )
                }
            }

            MotionEvent.ACTION_MOVE -> {
                spanToCheck = findTouchedSpan(view, text, event)
                // if something else is being touched now, cancel the existing one
                if (activeSpan != null && spanToCheck != activeSpan) {
                    activeSpan!!.pressed = false
                    activeSpan = null
                    Selection.removeSelection(text)
                    linkWasTouched = true
                }
            }

            else -> {
                // Up, cancel and any other action clear the press and selection. linkWasTouched
                // stays false, so LinkMovementMethod still handles the event; on ACTION_UP it
                // calls onClick of the span under the finger.
                if (activeSpan != null) {
                    activeSpan!!.pressed = false
                }
                activeSpan = null
                Selection.removeSelection(text)
                linkWasTouched = false
            }
        }
        //if it's a link, then we handled it. If not, maybe parent can.
        if (!linkWasTouched) {
            // A down outside any span, a move within the same span, and every other action fall
            // through to LinkMovementMethod.
            super.onTouchEvent(view, text, event)
        }
        // This is true only for a down on a span or a move that cancels a press.
        return linkWasTouched
    }
}

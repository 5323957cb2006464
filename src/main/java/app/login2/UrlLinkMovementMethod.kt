/*
 * Link movement method that passes the URL of a tapped URLSpan to the subclass's onUrlClicked.
 * Only finger-up events are inspected; all other events go to LinkMovementMethod unchanged.
 */
package app.login2

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class UrlLinkMovementMethod : LinkMovementMethod() {

    abstract fun onUrlClicked(url: String)

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Subtracting padding and adding scroll converts the touch point into layout coordinates,
        // so the line and character offset match what the user tapped.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        val urlSpans = buffer.getSpans(offset, offset, URLSpan::class.java)
        // Only the first span at the offset is used. After a link tap the event is reported as not
        // consumed, and a tap elsewhere is reported as consumed.
        return if (urlSpans.isNotEmpty()) {
           urlSpans.first().url.let(this::onUrlClicked)

            false
        } else {
            true
        }
    }
}

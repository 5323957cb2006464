/*
 * Makes a link tap in a TextView open the terms-and-conditions page through the holder activity's
 * view model, instead of the default link handling. Only finger-up events are intercepted, and
 * every other action goes to LinkMovementMethod. Subclasses must also implement
 * ConfirmationActivityHolder, because the tap handler casts itself to it.
 */
package app.datepicker

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.deleteaccount.ConfirmationActivityHolder
import com.knockknock.live.R

abstract class ClickableLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Turns the touch point into layout coordinates by removing padding and adding
                // scroll, so the character under the finger is found even when the text is
                // scrolled.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(off, off, URLSpan::class.java)
                if (link.isNotEmpty()) {
                    val url = link[0].url
                    val holder = this as ConfirmationActivityHolder
                    val viewModel = holder.activity.viewModel
                    val activity = holder.activity
                    viewModel.openUrl(
                        activity,
                        activity.getString(R.string.setting_term_condition_url)
                    )
                    return false
                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

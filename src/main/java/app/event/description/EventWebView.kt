package app.event.description

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A web view that can be told to leave touches to the page around it, so that the event page
 * scrolls until its header is collapsed.
 */
class EventWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var allowTouchable = true

    fun refreshAllowTouchable(isTouchable: Boolean) {
        allowTouchable = isTouchable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = allowTouchable && super.onTouchEvent(event)
}

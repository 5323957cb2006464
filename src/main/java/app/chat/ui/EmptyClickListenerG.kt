package app.chat.ui

import android.view.View

/** Click span that does nothing when tapped. */
class EmptyClickListenerG : ChatMessageStyler.NoUnderlineClickSpan() {
    /**
     * Taps on this span are swallowed, and no listener is told.
     */
    override fun onClick(widget: View) {
        // no-op
    }
}

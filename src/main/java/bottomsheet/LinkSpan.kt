/*
 * A span that colors its text and does nothing when clicked.
 */
package bottomsheet

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(context: Context) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // Not calling super skips the default link color and underline, so the text is only
        // recolored.
        ds.color = Color.parseColor("#f05c56")
    }

    override fun onClick(widget: View) {
    }
}

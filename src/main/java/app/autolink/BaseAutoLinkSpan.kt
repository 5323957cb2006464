/*
 * Draws a clickable span in one of two colours, chosen by the pressed flag that a touch handler
 * sets. The background is always transparent, and the constructor flag decides underlining.
 */
package app.autolink

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class BaseAutoLinkSpan : ClickableSpan {

    protected var normalColor = 0
    protected var pressedColor = 0

    var pressed = false
    protected var underlined = false

    constructor(normalColor: Int, pressedColor: Int, underlined: Boolean) : super() {
        this.normalColor = normalColor
        this.pressedColor = pressedColor
        this.underlined = underlined
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // The ClickableSpan base sets its link colour and underline; the lines below override
        // both.
        super.updateDrawState(textPaint)
        textPaint.color = if (pressed) pressedColor else normalColor
        textPaint.bgColor = Color.TRANSPARENT
        textPaint.isUnderlineText = underlined
    }
}

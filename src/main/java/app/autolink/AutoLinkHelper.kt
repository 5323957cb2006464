/*
 * Supplies what a link-detecting text view needs: the modes to turn on, a regex string for each
 * mode, cleanup of matched text, and a clickable span that reports clicks. A caller gets a pattern
 * from getRegexForMode, wraps each match in a span from createClickableSpan, and a tap on that
 * span passes the mode and matched text to the listener.
 */
package app.autolink

import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import app.logging3.Logger2
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView

object AutoLinkHelper {
    val linkColor: Int = Color.parseColor("#0000FF")
    var selectedColor: Int = Color.parseColor("#98d7de")


    fun enableDefaultModes(vararg views: AutoLinkTextView) {
        for (view in views) {
            // Turns on the Url and Mention modes for each view given; distinct() keeps the mode
            // array free of duplicates.
            view.autoLinkModes = listOf("Url", "Mention").distinct().toTypedArray()
        }
    }

    fun formatMatchedText(autoLinkMode: String, matchedText: String): String {
        return if (autoLinkMode == "Mention") {
            // The text is trimmed before the prefix is removed, so an @ after leading spaces is
            // still dropped: " @bob " becomes "bob".
            matchedText.trim().removePrefix("@")
        } else {
            matchedText
        }
    }

    fun getRegexForMode(anAutoLinkMode: String, customRegex: String): String {
        return when (anAutoLinkMode) {
            "Hashtag" -> "(?:^|\\s|\$)#[\\p{L}0-9_]+"
            "Mention" -> "(?:^|\\s|\$|[.])@[a-zA-Z0-9_]+"
            "Email" -> RegexParser.EMAIL_PATTERN
            "Phone" -> RegexParser.PHONE_PATTERN
            "Url" -> {
                RegexParser.URL_PATTERN
            }

            "Custom" -> {
                // A custom regex of two characters or fewer, including an empty one, falls back to
                // URL_PATTERN; Logger2.warn writes the notice at INFO level.
                if (customRegex.length > 2) {
                    customRegex
                } else {
                    Logger2.warn("Your custom regex is null, returning URL_PATTERN")
                    RegexParser.URL_PATTERN
                }
            }

            else -> RegexParser.URL_PATTERN
        }
    }
    fun createClickableSpan(
        normalColor: Int,
        underline: Boolean,
        autoLinkMode: String,
        autoLinkMatchedText: String,
        listener: AutoLinkListener?
    ): ClickableSpan {
        return CallbackAutoLinkSpan(normalColor, underline, listener, autoLinkMode, autoLinkMatchedText)
    }

    /**
     * Pressed text is drawn light grey; when listener is null, a tap does nothing.
     */
    class CallbackAutoLinkSpan(
        normalColor: Int,
        underline: Boolean,
        private var listener: AutoLinkListener?,
        private val autoLinkMode: String,
        private val autoLinkMatchedText: String
    ) : BaseAutoLinkSpan(normalColor, Color.LTGRAY, underline) {

        override fun onClick(widget: View) {
            listener?.onAutoLinkClick(autoLinkMode, autoLinkMatchedText)
        }
    }
}

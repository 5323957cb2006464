package sg.galreno.klive.common.view.autoLinkTextView

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.autolink.AutoLinkHelper
import app.autolink.AutoLinkListener
import app.autolink.AutoLinkMatch
import app.autolink.AutoLinkTouchMethod
import java.util.regex.Pattern

/**
 * A text view that turns the parts of its text matching [autoLinkModes] (Url, Mention, Hashtag,
 * Email, Phone, Custom) into coloured links; a tap on one reaches [autoLinkOnClickListener] with
 * the mode and the matched text.
 */
open class AutoLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    var autoLinkModes: Array<String> = emptyArray()
    var customRegex: String = ""
    @set:JvmName("assignAutoLinkOnClickListener")
    var autoLinkOnClickListener: AutoLinkListener? = null

    /** The setter form that screens call. */
    fun setAutoLinkOnClickListener(listener: AutoLinkListener?) {
        autoLinkOnClickListener = listener
    }

    // Spans call the listener set at the time of the tap, which callers often set after the text.
    private val forwarder = object : AutoLinkListener {
        override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
            autoLinkOnClickListener?.onAutoLinkClick(autoLinkMode, matchedText)
        }
    }

    init {
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Shows [text] with its links. With [underline] set, links are underlined as well as
     * coloured.
     */
    @JvmOverloads
    fun setAutoLinkText(text: String, underline: Boolean = true) {
        val spannable = SpannableString(text)
        for (match in findMatches(text)) {
            val span = AutoLinkHelper.createClickableSpan(
                AutoLinkHelper.linkColor, underline, match.matchedMode, match.matchedText,
                forwarder
            )
            spannable.setSpan(span, match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(spannable)
        movementMethod = AutoLinkTouchMethod()
    }

    /** The matches of every mode in [text], each mode's in text order, overlaps of later modes dropped. */
    fun findMatches(text: String): List<AutoLinkMatch> {
        val matches = mutableListOf<AutoLinkMatch>()
        for (mode in autoLinkModes) {
            val matcher = Pattern.compile(AutoLinkHelper.getRegexForMode(mode, customRegex)).matcher(text)
            while (matcher.find()) {
                var start = matcher.start()
                // The mention and hashtag patterns may take the blank or dot before the sign.
                while (start < matcher.end() && (text[start].isWhitespace() || text[start] == '.')) start++
                if (start == matcher.end()) continue
                if (matches.none { start < it.end && it.start < matcher.end() }) {
                    matches.add(AutoLinkMatch(start, matcher.end(), text.substring(start, matcher.end()), mode))
                }
            }
        }
        return matches
    }
}

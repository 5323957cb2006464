/*
 * Builds styled CharSequences for display. It can replace each :gem: token with a drawable badge
 * span, tint every case-insensitive match of a phrase, or color a whole text. Each function copies
 * its input into a SpannableStringBuilder and only attaches spans, so the characters themselves
 * are unchanged.
 */
package app.login2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import spans.VipBadgeSpan
import com.knockknock.live.R
import java.util.regex.Pattern

object SpanUtils {

    fun replaceGemTokens(
        context: Context,
        s: String?,
        @DrawableRes icon: Int = R.drawable.bls_ic_gem,
        width: Float = 12f,
        height: Float = 12f
    ): CharSequence {
        val builder = SpannableStringBuilder(s)
        val pattern = Pattern.compile(":gem:")
        val matcher = pattern.matcher(s)
        val widthPx = width.dpToPx
        val heightPx = height.dpToPx

        // The drawable is loaded lazily on the first match and reused for later ones, so text
        // without :gem: never touches resources.
        var drawable: Drawable? = null

        while (matcher.find()) {
            if (drawable == null) {
                drawable = ContextCompat.getDrawable(context, icon)
                // Bounds are set once, in pixels; if getDrawable returns null, the tokens stay as
                // plain text.
                drawable?.setBounds(0, 0, widthPx, heightPx)
            }

            drawable?.let {
                val start = matcher.start()
                val end = matcher.end()
                // The span covers the token's five characters; for "a :gem: b" it spans indices 2
                // to 7.
                builder.setSpan(VipBadgeSpan(it, s.orEmpty()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return builder
    }

    fun highlightText(context: Context, source: String, textToHighlight: String): CharSequence {
        val wordToSpan = SpannableStringBuilder(source)
        // Quoting makes the search text literal, so characters such as . or * in it are not read
        // as regex syntax.
        val matcher = Pattern.compile(Pattern.quote(textToHighlight), Pattern.CASE_INSENSITIVE).matcher(source)

        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            wordToSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#98d7de")),
                start, end, 0
            )
        }
        // subSequence over the full length returns a new spanned copy, so callers never hold the
        // builder.
        return wordToSpan.subSequence(0, wordToSpan.length)
    }

    fun colorText(context: Context, chatText: CharSequence, color: Int): CharSequence {
        val builder = SpannableStringBuilder(chatText)
        // 0 stands for no color and maps to black. Any other value is resolved as a color resource
        // id, not as an ARGB value.
        val chatTextColor = when (color) {
            0 -> Color.BLACK
            else -> ContextCompat.getColor(context, color)
        }

        builder.setSpan(
            ForegroundColorSpan(chatTextColor),
            0, chatText.length, 0
        )

        return builder.subSequence(0, builder.length)
    }
}

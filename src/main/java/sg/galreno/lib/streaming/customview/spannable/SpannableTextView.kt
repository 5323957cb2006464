package sg.galreno.lib.streaming.customview.spannable

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose link spans take a held press; clickHandled tells that the press was taken by a span. */
open class SpannableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    @JvmField var clickHandled = false
}

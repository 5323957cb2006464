package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import kotlin.math.ceil

/**
 * A frame text view whose width shrinks to its longest line when the text wraps, so a bubble or
 * frame around it fits the text instead of the whole available width.
 */
open class WrapFrameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : FrameTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (layout.lineCount < 2) return
        var widest = 0f
        for (line in 0 until layout.lineCount) widest = maxOf(widest, layout.getLineWidth(line))
        val wanted = ceil(widest).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (wanted < measuredWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.AT_MOST), heightMeasureSpec)
        }
    }
}

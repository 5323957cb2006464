/*
 * A RecyclerView whose measured height can be capped by one XML dimension attribute, read once at
 * construction.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R

class FlexibleRecycleView : RecyclerView {
    private var fixedWidth: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * When fixedWidth is positive, the height spec becomes AT_MOST that many pixels, so the list
     * may be shorter but never taller; otherwise the parent's height spec passes through, and the
     * width spec is never changed.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec,
            if (fixedWidth > 0) {
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.AT_MOST)
            } else {
                heightSpec
            }
        )
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FlexibleRecycleView)
        // match_parent and wrap_content come back as negative values, which leave onMeasure on the
        // parent's spec; an absent attribute keeps 0.
        fixedWidth = a.getLayoutDimension(
            0,
            fixedWidth
        )
        a.recycle()
    }
}

package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view that states its own size: wrap_content takes the maximum size, a parent's limit cuts it,
 * and the result never falls below the minimum size.
 */
abstract class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    abstract fun hGetMaximumWidth(): Int

    abstract fun hGetMaximumHeight(): Int

    abstract fun hGetMinimumWidth(measuredWidth: Int): Int

    abstract fun hGetMinimumHeight(measuredHeight: Int): Int

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(hGetMaximumWidth(), widthMeasureSpec)
        val height = resolveSize(hGetMaximumHeight(), heightMeasureSpec)
        setMeasuredDimension(maxOf(width, hGetMinimumWidth(width)), maxOf(height, hGetMinimumHeight(height)))
    }
}

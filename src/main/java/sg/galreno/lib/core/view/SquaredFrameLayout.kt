/*
 * Frame layout measured with its width spec for both dimensions, so it and its children are laid
 * out as a square.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquaredFrameLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

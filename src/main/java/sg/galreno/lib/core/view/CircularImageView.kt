/*
 * Clips an image view to a circle by giving it a CircleOutlineProvider and turning on outline
 * clipping. Each size change stores the shorter side in viewSize and invalidates the outline so it
 * is rebuilt.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import outline.CircleOutlineProvider

/**
 * An image view clipped to a circle the size of its shorter side.
 */
open class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    var viewSize = 0

    init {
        outlineProvider = CircleOutlineProvider(this)
        clipToOutline = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 200×120 view, viewSize becomes 120.
        viewSize = minOf(w, h)
        invalidateOutline()
    }
}

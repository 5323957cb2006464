package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt

/** One round colour swatch of a palette, filled with color; margin is the space on each side. */
class BlsCircularColorItem(context: Context, @ColorInt val color: Int, size: Int, margin: Int) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = this@BlsCircularColorItem.color }

    init {
        val side = size * 8
        layoutParams = LinearLayout.LayoutParams(side, side).apply { setMargins(margin, margin, margin, margin) }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}

/*
 * Draws a badge drawable inline with text and paints the span's own characters centered over it in
 * a separate paint. getSize must run before draw: it builds textPaint, measures the text into
 * bounds and sets the line metrics, and draw reads both.
 */
package badge

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class VipBadgeSpan(val drawable: Drawable?, val textSize: Int, val color: Int, val typeface: Typeface?) : ReplacementSpan() {
    /**
     * Null until getSize runs; while it is null, draw paints the drawable but skips the text.
     */
    var textPaint: Paint? = null

    val bounds = Rect()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (drawable == null) {
            return
        }

        canvas.save()
        val fm = paint.fontMetricsInt
        // Centers the drawable on the font's line center: y=100, ascent -40 and descent 10 give a
        // center of 85, so a 30-high drawable starts at 70.
        val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        textPaint?.run {
            val transX = drawable.bounds.centerX() - bounds.width() * .5f
            // The baseline sits half the measured text height below the drawable's center, so the
            // glyphs land roughly centered on it.
            val transY2 = drawable.bounds.centerY() + bounds.height() * .5f
            canvas.drawText(text, start, end, transX, transY2, textPaint!!)
        }
        // Undoes the translate so later drawing on this canvas is not shifted.
        canvas.restore()

    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Copied so the bold typeface, size and color do not change the layout's shared paint.
        textPaint = Paint(paint)
        if (typeface != null) {
            textPaint!!.typeface = Typeface.create(typeface, Typeface.BOLD)
        }
        if (textSize > 0) {
            textPaint?.textSize = textSize.toFloat()
        }
        textPaint?.color = color
        textPaint?.run {
            getTextBounds(text.toString(), start, end, bounds)
        }
        val rect = drawable!!.bounds
        // Center the line metrics on the drawable's height
        fontMetricsInt?.run {
            val fm = paint.fontMetricsInt
            // Offset of the line's center from the baseline: ascent -40 and descent 10 give -15,
            // and a 30-high drawable then sets ascent -30 and descent 0.
            val hMetricLine = (fm.descent - fm.ascent) / 2 + fm.ascent
            val hBounds = (rect.bottom - rect.top) / 2
            ascent = hMetricLine - hBounds
            top = ascent
            descent = hMetricLine + hBounds
            bottom = descent
        }
        // The drawable's right edge is reported as the span's width.
        return rect.right
    }
}

/*
 * Draws a row of page dots sized from the view's height and listens to a ViewPager for the
 * selected page. setTotalPages changes the count and forces a new measure. setAdapter only matters
 * in onPageSelected, which maps loop positions before redrawing.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.list.LoopPagerAdapter

/**
 * One dot a page under a banner pager, the current page's dot filled white and the others grey.
 * With a [LoopPagerAdapter] set, pager positions are mapped back to real pages.
 */
class SimpleViewPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), ViewPager.OnPageChangeListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var totalPages = 0
    private var currentPage = 0
    private var loopAdapter: LoopPagerAdapter? = null

    fun setTotalPages(pages: Int) {
        totalPages = pages
        requestLayout()
        invalidate()
    }

    fun setAdapter(adapter: LoopPagerAdapter?) {
        loopAdapter = adapter
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified or zero height falls back to 8 dp.
        val height = MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 } ?: (8 * resources.displayMetrics.density).toInt()
        // Each dot is one height wide with one height of gap, so n dots need 2n − 1 heights. For
        // example, 3 dots at 24 px give 120×24, and 0 pages give width 0.
        setMeasuredDimension(height * (2 * totalPages - 1).coerceAtLeast(0), height)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        for (i in 0 until totalPages) {
            paint.color = if (i == currentPage) Color.WHITE else Color.GRAY
            // Dot centres step by 4 radii, two heights: with radius 12 they sit at 12, 60 and 108.
            canvas.drawCircle(radius + i * 4 * radius, radius, radius, paint)
        }
    }

    override fun onPageSelected(position: Int) {
        // Without a loop adapter the pager position is used as it is.
        currentPage = loopAdapter?.toRealPosition(position) ?: position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}

/*
 * Tab layout that narrows the selection indicator to a fixed width, spreads tabs evenly and bolds
 * the selected tab's title. The constructor reads the width. setIndicatorWidth then reaches the
 * private indicator strip by reflection and registers a pre-draw listener, which rewrites the
 * strip's edge fields before each frame to center the indicator at that width. The view is its own
 * tab listener for switching title typefaces. Reflection failures are swallowed, leaving the
 * standard indicator.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import util.DimensionUtils
import com.knockknock.live.R
import java.lang.reflect.Field

/**
 * configure support indicator width resize
 */
open class TabLayoutEx : TabLayout, TabLayout.OnTabSelectedListener {

    /**
     * Pixel width of the indicator: 10dp unless the styleable attribute at index 0 overrides it.
     */
    @JvmField
    protected var indicatorWidth = DimensionUtils.dpToPx(10).toFloat()

    private val preDrawListener = IndicatorPreDrawListener()

    private inner class IndicatorPreDrawListener : ViewTreeObserver.OnPreDrawListener {

        private var indicatorLayout: LinearLayout? = null
        private var minIndicatorWidth = 0
        private var leftField: Field? = null
        private var rightField: Field? = null

        // Caches the strip and the reflected edge fields. If a field lookup throws, that field
        // stays null, and the !! in onPreDraw throws inside its own try, so nothing changes.
        fun attachTo(layout: LinearLayout, minWidth: Int) {
            try {
                indicatorLayout = layout
                minIndicatorWidth = minWidth

                val layoutClass = layout.javaClass
                leftField = layoutClass.getDeclaredField("indicatorLeft")
                leftField!!.isAccessible = true
                rightField = layoutClass.getDeclaredField("indicatorRight")
                rightField!!.isAccessible = true

            } catch (e: Exception) {
            }

        }

        // Shrinks the indicator around its center down to minIndicatorWidth
        override fun onPreDraw(): Boolean {
            try {
                if (minIndicatorWidth > 0) {
                    val left = leftField!!.getInt(indicatorLayout)
                    val right = rightField!!.getInt(indicatorLayout)
                    var width = right - left

                    // Example: edges 100 and 200 with a minimum of 30 give 70, so the edges become
                    // 135 and 165, which is 30 pixels around the same center. Once the width
                    // equals the minimum, later passes change nothing, and a narrower indicator is
                    // widened the same way.
                    width -= minIndicatorWidth
                    leftField!!.setInt(indicatorLayout, left + width / 2)
                    rightField!!.setInt(indicatorLayout, right - width / 2)
                }
            } catch (e: Exception) {
            }

            return true
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        isTabIndicatorFullWidth = false
        val a = getContext().theme.obtainStyledAttributes(attrs, R.styleable.TabLayoutEx, 0, 0)

        indicatorWidth = a.getDimension(0, indicatorWidth)
        a.recycle()

        setIndicatorWidth(indicatorWidth)
        addOnTabSelectedListener(this)
    }

    private fun setIndicatorWidth(indicatorWidth: Float) {
        try {
            val field = TabLayout::class.java.getDeclaredField("slidingTabIndicator")
            field.isAccessible = true
            val layout = field.get(this) as LinearLayout
            // Removing the listener first keeps a repeated call from registering it twice.
            layout.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            layout.viewTreeObserver.addOnPreDrawListener(preDrawListener)

            preDrawListener.attachTo(layout, indicatorWidth.toInt())
        } catch (e: Exception) {
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tabCount = childCount
        if (tabCount > 0) {
            val slidingTabMenus = getChildAt(0) as ViewGroup

            val numOfIndicators = slidingTabMenus.childCount

            if (numOfIndicators > 0) {
                val width = View.MeasureSpec.getSize(widthMeasureSpec)
                // Example: 1080 pixels over 4 tabs gives each tab a minimum width of 270. This
                // runs before super.onMeasure, so the tabs are measured with it.
                val calWidth = width / numOfIndicators
                val childCount = slidingTabMenus.childCount

                for (i in 0 until childCount)
                    slidingTabMenus.getChildAt(i).minimumWidth = calWidth
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun onTabSelected(tab: TabLayout.Tab) {

        // Relies on each tab view holding its title TextView at child index 1; the casts throw
        // otherwise.
        val slidingTabMenus = getChildAt(0) as ViewGroup
        val currentTabMenu = slidingTabMenus.getChildAt(tab.position) as ViewGroup
        val currentTitle = currentTabMenu.getChildAt(1) as TextView
        currentTitle.typeface = Typeface.create(currentTitle.typeface, Typeface.BOLD)
        currentTitle.invalidate()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val slidingTabMenus = getChildAt(0) as ViewGroup
        val currentTabMenu = slidingTabMenus.getChildAt(tab.position) as ViewGroup
        val currentTitle = currentTabMenu.getChildAt(1) as TextView
        // With NORMAL, Typeface.create derives the regular style from the current bold typeface.
        currentTitle.typeface = Typeface.create(currentTitle.typeface, Typeface.NORMAL)
        currentTitle.invalidate()
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}

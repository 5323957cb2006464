/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws a sliding
 * underline beneath them. setViewPager registers the strip's own page listener, which records
 * scroll position and offset for onDraw, restyles tabs on selection and forwards every event to
 * the listener from setOnPageChangeListener. Tabs are created only in notifyDataSetChanged, so it
 * must run again when the adapter's pages or shouldExpand change. The style setters only restyle
 * existing tabs through updateTabStyles.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tab titles taken from a ViewPager's adapter, with an indicator line under the current
 * page. A tap on a tab selects its page and is passed on to the tab click listener.
 */
open class PagerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private val tabsContainer = LinearLayout(context)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Height of the underline in pixels, from 2 dp.
     */
    private val indicatorHeight = dp(2f)
    private var pager: ViewPager? = null
    private var pageListener: ViewPager.OnPageChangeListener? = null
    private var tabClickListener: View.OnClickListener? = null
    /**
     * Left and right padding of each tab, 12 dp until setTabPaddingLeftRight changes it.
     */
    private var tabPadding = dp(12f).toInt()
    private var shouldExpand = false
    private var allCaps = true
    /**
     * Together with currentOffset, set in onPageScrolled, this places the underline between tab
     * currentPosition and the next one.
     */
    private var currentPosition = 0
    private var currentOffset = 0f

    /** Title colours of the tabs and of the selected tab; unset, a tab keeps its own colour. */
    var tabTextColor: Int? = null
        set(value) { field = value; updateTabStyles() }
    var selectedTabTextColor: Int? = null
        set(value) { field = value; updateTabStyles() }
    /**
     * Backed by allCaps; setting it restyles the tabs just as setAllCaps does.
     */
    var textAllCaps: Boolean
        get() = allCaps
        set(value) = setAllCaps(value)
    /** A Typeface style (NORMAL, BOLD, ...) for every tab title; unset, a tab keeps its own. */
    var tabTypefaceStyle: Int? = null
        set(value) { field = value; updateTabStyles() }

    /** Whether the strip lies over the page below; updateTranslucency() then drops its background. */
    var isTranslucent = false
    /**
     * The background removed by updateTranslucency, kept so it can be restored when isTranslucent
     * turns false.
     */
    private var opaqueBackground: android.graphics.drawable.Drawable? = null

    init {
        // Stretches the tab row to the strip's width when the tabs are narrower, which the
        // weighted tabs of shouldExpand need.
        isFillViewport = true
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPosition = position
                currentOffset = positionOffset
                invalidate()
                pageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                updateTabStyles()
                pageListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageListener?.onPageScrollStateChanged(state)
            }
        })
        // Builds the tabs now that the pager is known; an adapter set on the pager later needs
        // another notifyDataSetChanged.
        notifyDataSetChanged()
    }

    /**
     * This listener gets the pager's events after the strip's own handling; it is not added to the
     * pager itself.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageListener = listener
    }

    fun setTabClickListener(listener: View.OnClickListener?) {
        tabClickListener = listener
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    fun setAllCaps(allCaps: Boolean) {
        this.allCaps = allCaps
        updateTabStyles()
    }

    fun setTabPaddingLeftRight(padding: Int) {
        tabPadding = padding
        updateTabStyles()
    }

    fun setShouldExpand(expand: Boolean) {
        shouldExpand = expand
        // Tabs are rebuilt because layout params are chosen only when tabs are created.
        notifyDataSetChanged()
    }

    /** Rebuilds the tabs from the pager's adapter. */
    fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        // With no pager or no adapter, the strip is left empty.
        val adapter = pager?.adapter ?: return
        for (position in 0 until adapter.count) {
            val tab = TextView(context).apply {
                text = adapter.getPageTitle(position)
                gravity = Gravity.CENTER
                isSingleLine = true
                setOnClickListener {
                    // Setting the page fires onPageSelected, which restyles the tabs; the click is
                    // then passed on with the tab view.
                    pager?.currentItem = position
                    tabClickListener?.onClick(it)
                }
            }
            // With shouldExpand every tab gets width 0 and weight 1, so n tabs share the width
            // equally. Otherwise each tab wraps its title, and the strip scrolls when the tabs
            // overflow.
            val params = if (shouldExpand) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            tabsContainer.addView(tab, position, params)
        }
        // Puts the underline under the pager's current page before any scroll event arrives.
        currentPosition = pager?.currentItem ?: 0
        updateTabStyles()
    }

    /** Applies isTranslucent: a translucent strip draws no background, an opaque one gets its own back. */
    fun updateTranslucency() {
        if (isTranslucent) {
            // Only a non-null background is saved, so a second call while translucent keeps the
            // first background instead of overwriting it with null.
            if (background != null) opaqueBackground = background
            background = null
        } else if (opaqueBackground != null) {
            // A strip that was never translucent has nothing saved and keeps its current
            // background.
            background = opaqueBackground
        }
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as? TextView ?: continue
            tab.setPadding(tabPadding, 0, tabPadding, 0)
            tab.isAllCaps = allCaps
            // Selection follows pager.currentItem, not currentPosition, so it changes when a page
            // is selected, not while scrolling.
            tab.isSelected = i == pager?.currentItem
            (if (tab.isSelected) selectedTabTextColor ?: tabTextColor else tabTextColor)?.let { tab.setTextColor(it) }
            // A null typeface with a style gives the default family in that style.
            tabTypefaceStyle?.let { tab.setTypeface(null, it) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no tab at currentPosition, as with an empty adapter, no underline is drawn.
        val current = tabsContainer.getChildAt(currentPosition) ?: return
        var left = current.left.toFloat()
        var right = current.right.toFloat()
        val next = tabsContainer.getChildAt(currentPosition + 1)
        if (next != null && currentOffset > 0f) {
            // Both edges move toward the next tab. At offset 0.5, with tabs spanning 0–100 and
            // 100–260, the line runs from 50 to 180.
            left += (next.left - left) * currentOffset
            right += (next.right - right) * currentOffset
        }
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height.toFloat(), indicatorPaint)
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        /** The strip whose tab widths are being fixed; none is kept between layouts. */
        @JvmField
        var instance: PagerSlidingTabStrip? = null
    }
}

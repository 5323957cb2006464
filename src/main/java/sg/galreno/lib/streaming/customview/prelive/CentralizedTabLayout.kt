/*
 * A TabLayout that, after the user drags and releases, snaps the strip so the tab under the middle
 * of the view is centred, and reports a newly reached index through onTabChanged. onTouchEvent
 * marks a drag on move. On release it calls onTabLayoutEdnScroll, which picks the target tab and
 * posts scrollTabLayoutToItem to centre it and fire the callback. Every layout pass calls
 * setMarginFirstAndLastTabItem, which gives the first and last tabs half-screen margins so the end
 * tabs can also reach the centre. That step casts the context to Activity, so the view must live
 * in one.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

class CentralizedTabLayout : TabLayout {
    /**
     * -1 means nothing has been reported yet, so the first snap to any real index (0 or more)
     * always invokes onTabChanged.
     */
    var currentTab = -1
    private var mIsTouching = false
    /**
     * Set when a snap is started and cleared in scrollTabLayoutToItem, so a second release cannot
     * start another snap in between.
     */
    private var mIsScrolling = false
    var isSetMargin = false
    var onTabChanged: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initializeViews()
    }


    private fun onTabLayoutEdnScroll() {
        // Child 0 of the TabLayout is the container whose children are the tab views, laid out in
        // strip coordinates.
        val mCellContainer = getChildAt(0) as ViewGroup
        val mNumTabs = mCellContainer.childCount
        var mScrollToTab: View? = null
        var mScrollToTabIndex = currentTab
        val  widthScreen = .5 * width
        // Example: width 1000 gives a midpoint of 500; with scrollX 300, a tab at x 700 and width
        // 200 gives 700+200-300=600>500, so it is chosen.
        for (i in 0 until mNumTabs) {
            mScrollToTab = mCellContainer.getChildAt(i)

            // Pick the first tab whose right edge lies past the middle of the view
            if (mScrollToTab.x + mScrollToTab.width - scrollX > widthScreen) {
                mScrollToTabIndex = i
                break
            }
            // If no tab passes the midpoint, the last tab is chosen; with zero tabs nothing is
            // scheduled.
            if (i == mNumTabs - 1) {
                mScrollToTabIndex = i
                break
            }
        }
        //Snap to the nearest tab
        if (mScrollToTab != null) {
            val mFinalScrollToTab = mScrollToTab
            val mFinalScrollToTabIndex = mScrollToTabIndex
            // post defers the snap until this touch event, including super.onTouchEvent, has been
            // processed.
            this@CentralizedTabLayout.post { scrollTabLayoutToItem(mFinalScrollToTab, mFinalScrollToTabIndex, true) }
        }

    }

    private fun initializeViews() {
    }

    private fun setAttributeFromXml(context: Context, attrs: AttributeSet) {
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        setMarginFirstAndLastTabItem()
        Timber.d("setMarginFirstAndLastTabItem")
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action

        when (action) {
            MotionEvent.ACTION_MOVE -> mIsTouching = true
            MotionEvent.ACTION_UP -> {
                // User released tap, the scrolling has ended here
                if (mIsTouching && !mIsScrolling) {
                    mIsScrolling = true
                    onTabLayoutEdnScroll()
                }
                mIsTouching = false
            }
        }
        // The event is always passed on, so normal dragging still works and the result comes from
        // the superclass.
        return super.onTouchEvent(ev)
    }

    fun scrollTabLayoutToItem(tabItem: View, currentTab: Int, smoothScroll: Boolean = false) {
        // Example: tab x 1200, width 200, view width 1000 gives 1200+100-500=800, which puts the
        // tab's centre at the view's centre.
        val  scrollX = tabItem.x + .5 * tabItem.width - (.5 * width).toInt()
        if (smoothScroll) {
            smoothScrollTo(scrollX.toInt(), 0)
        } else {
            scrollTo(scrollX.toInt(), 0)
        }
        mIsScrolling = false
        // The callback runs before currentTab is updated, so a listener that reads currentTab
        // still sees the previous index.
        if (currentTab != this.currentTab) {
            this.onTabChanged?.invoke(currentTab)
            this.currentTab = currentTab
        }
    }

    fun setMarginFirstAndLastTabItem() {
        val mCellContainer = getChildAt(0) as ViewGroup

        val size = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(size)
        val screenSize = intArrayOf(size.x, size.y)
        // This is half the display width, not half the view width, so with a full-width view the
        // first tab starts at the centre when scrollX is 0.
        val widthScreen: Int = (.5 * screenSize[0]).toInt()

        (mCellContainer.getChildAt(0).layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 0f
            it.marginStart = widthScreen
        }

        (mCellContainer.getChildAt(mCellContainer.childCount - 1).layoutParams).let {
            it as LinearLayout.LayoutParams
            it.weight = 0f
            it.rightMargin = widthScreen
        }
        requestLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributeFromXml(context, attrs)
        initializeViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttributeFromXml(context, attrs)
        initializeViews()
    }
}

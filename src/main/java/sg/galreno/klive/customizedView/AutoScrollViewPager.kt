package sg.galreno.klive.customizedView

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * Pager that advances by itself on a Handler timer and pauses while touched; ViewPager's private
 * scroller is replaced by reflection so slide durations can be changed.
 */
class AutoScrollViewPager : ViewPager {
    /**
     * Scroller with a fixed duration, see [setScrollDuration].
     */
    private var mScroller: FixedSpeedScroller? = null

    /**
     * auto scroll time in milliseconds, default is [.DEFAULT_INTERVAL].
     */
    var interval = DEFAULT_INTERVAL.toLong()

    /**
     * direction of scroll, value can only be [.LEFT] and [.RIGHT],
     * default is [.RIGHT]
     */
    private  var direction = RIGHT

    /**
     * whether automatic cycle when slide to the last or first item, default is true
     */
    var isCycle = true

    private var isStopByTouch = false

    /**
     * whether stopping auto scroll when touching.
     */
    var isStopScrollWhenTouch = true

    /**
     * indicate the type of the ViewPager's slide border, value can only be
     * [.SLIDE_BORDER_MODE_CYCLE],[.SLIDE_BORDER_MODE_TO_PARENT],
     * [.SLIDE_BORDER_MODE_NONE], default is [.SLIDE_BORDER_MODE_NONE].
     */
    var slideBorderMode = SLIDE_BORDER_MODE_NONE

    /**
     * whether leftward or rightward animation in starting two or ending two
     * slide or not, default to be true.
     */
    var isBorderAnimation = true

    private var downX = 0f
    private var downY = 0f
    private var moveX = 0f
    private var moveY = 0f

    /**
     * mark the current location of user's finger
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * whether it start the auto scroll
     */
    private var isAutoScroll = false

    /**
     * Holds the pager only weakly, so a pending delayed message does not keep a detached pager
     * alive.
     */
    class MyHandler(autoScrollViewPager: AutoScrollViewPager) : Handler() {
        private val autoScrollViewPager = WeakReference(autoScrollViewPager)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SCROLL_WHAT -> {

                    val pager = autoScrollViewPager.get() ?: return
                    // The auto-scroll factor is in force only while scrollOnce starts its slide;
                    // the swipe factor is restored straight after for user drags.
                    pager.scroller!!.setScrollDurationFactor(pager.autoScrollFactor)
                    pager.scrollOnce()
                    pager.scroller!!.setScrollDurationFactor(pager.swipeScrollFactor)
                    // The next tick waits for the interval plus the slide duration, so the pause
                    // starts roughly when the animation ends.
                    pager.sendScrollMessage(pager.interval + pager.scroller!!.duration)
                }
                else -> {}
            }
        }

    }

    /**
     * the handler for scrolling, use [.sendScrollMessage] to
     * control its running.
     */
    private var myHandler : Handler? = null

    /**
     * set up view pager
     */
    private fun init() {
        myHandler = MyHandler(this)
        // Both helpers write ViewPager's mScroller; this one runs second, so when it succeeds
        // ViewPager uses the FixedSpeedScroller, while the CustomDurationScroller stays reachable
        // through scroller.
        setViewPagerScroller()
        initSpeedOfTransition()
    }

    private fun initSpeedOfTransition() {
        try {
            val viewPager = ViewPager::class.java
            val field = viewPager.getDeclaredField("mScroller")
            field.isAccessible = true
            mScroller = FixedSpeedScroller(context, DecelerateInterpolator())
            field.set(this, mScroller)


        } catch (e: Exception) {
        }
    }

    /**
     * sending a message and delay time to start scrolling.
     *
     * @param delayTimeInMills
     */
    private fun sendScrollMessage(delayTimeInMills: Long) {
        // Drops any queued tick first, so at most one scroll message is pending and each call
        // restarts the countdown.
        myHandler!!.removeMessages(SCROLL_WHAT)
        myHandler!!.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private var autoScrollFactor = 1.0 // auto-scrolling speed factor
    private var swipeScrollFactor = 1.0 // user-swiping speed factor


    private var scroller: CustomDurationScroller? = null

    /**
     * set ViewPager scroller to change animation duration when sliding the
     * ViewPager.
     */
    private fun setViewPagerScroller() {
        try {
            val scrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField: Field =
                ViewPager::class.java.getDeclaredField("sInterpolator")

            interpolatorField.isAccessible = true
            val interpolator: Interpolator = interpolatorField.get(null)  as Interpolator
            scroller = CustomDurationScroller(
                context,
                interpolator
            )
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * start auto scroll, first scroll delay time is [.getInterval]
     */
    fun startAutoScroll() {
        isAutoScroll = true
        // With interval 5000, duration 250, autoScrollFactor 0.5 and swipeScrollFactor 1, the
        // first tick comes after 5000 + 250 / 0.5 * 1 = 5500 ms.
        sendScrollMessage((interval + scroller!!.duration/autoScrollFactor*swipeScrollFactor).toLong())
    }

    /**
     * start auto scroll
     *
     * @param delayTimeInMills
     * first scroll delay time
     */
    fun startAutoScroll(delayTimeInMills: Int) {
        isAutoScroll = true
        sendScrollMessage(delayTimeInMills.toLong())
    }

    /**
     * stop auto scroll
     */
    fun stopAutoScroll() {
        isAutoScroll = false
        myHandler!!.removeMessages(SCROLL_WHAT)
    }

    /**
     * set the factor by which the duration of sliding animation will change
     * while auto scrolling
     */
    fun setAutoScrollDurationFactor(factor: Double) {
        autoScrollFactor = factor
    }

    /**
     * set the factor by which the duration of sliding animation will change
     * while swiping
     *
     */
    fun setSwipeScrollDurationFactor(factor: Double) {
        swipeScrollFactor = factor
    }

    fun setScrollDuration(duration: Int){
        // Throws if the reflective setup in initSpeedOfTransition failed and left mScroller null.
        mScroller!!.setScrollDuration(duration)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (isStopScrollWhenTouch) {
            // A finger down pauses auto scroll and marks the pause as touch-caused, so the
            // matching ACTION_UP, or ACTION_CANCEL when the parent takes the gesture, resumes it.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                downX = ev.x
                downY = ev.y
                isStopByTouch = true
                stopAutoScroll()
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                startAutoScroll()
            }
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            touchX = ev.x
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = touchX
            }
            val currentItem = currentItem
            val count = if (adapter == null) 0 else adapter!!.count
            // True when dragging right on the first page or left on the last page.
            if (currentItem == 0 && downX <= touchX || currentItem == count - 1 && downX >= touchX) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (count > 1) {
                        // Jumps to the mirrored page: with 5 pages, 0 goes to 4 and 4 goes to 0.
                        setCurrentItem(count - currentItem - 1, isBorderAnimation)
                    }
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return super.dispatchTouchEvent(ev)
            }
        }
        if (ev.action == MotionEvent.ACTION_MOVE) {
            moveX = ev.x
            moveY = ev.y
            val disX = moveX - downX
            val disY = moveY - downY
            // ev.x and ev.y are in pixels; beyond 80 px horizontally the pager keeps the gesture,
            // beyond 80 px vertically the parent may take it, and in between nothing changes.
            if (Math.abs(disX) > 80) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (Math.abs(disY) > 80) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            // Every non-move event claims the gesture back from the parent.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * scroll only once
     */
    fun scrollOnce() {
        val adapter: PagerAdapter? = adapter
        var currentItem = currentItem
        if (adapter == null) {
            return
        }
        val totalCount = adapter.count
        // With no adapter or at most one page, the call does nothing.
        if (totalCount <= 1) {
            return
        }
        if (direction == LEFT) {
            currentItem--
        } else {
            currentItem++
        }

        // Past either end it wraps only when isCycle is set and otherwise stays put; wraps use
        // isBorderAnimation, ordinary steps always animate.
        if (currentItem < 0) {
            if (isCycle) {
                setCurrentItem(totalCount - 1, isBorderAnimation)
            }
        } else if (currentItem == totalCount) {
            if (isCycle) {
                setCurrentItem(0, isBorderAnimation)
            }
        } else {
            setCurrentItem(currentItem, true)
        }
    }

    /**
     * get direction of scroll(`scroll right` or `scroll left`)
     *
     * @return direction
     */
    fun getDirection(): Int {
        // Any value other than LEFT reads back as RIGHT, matching scrollOnce, which moves forward
        // for every non-LEFT value.
        return if (direction == LEFT) LEFT else RIGHT
    }

    /**
     * set direction for scroll(`scroll right` or `scroll left`)
     *
     *
     * Param direction must be [.LEFT] or [.RIGHT]<br></br>
     * &ensp;Default value is [.RIGHT]
     *
     */
    fun setDirection(direction: Int) {
        this.direction = direction
    }

    companion object {
        /**
         * default auto scroll time in milliseconds
         */
        const val DEFAULT_INTERVAL = 5000

        /**
         * scrolling from the right to left
         */
        const val RIGHT = 1

        /**
         * scrolling from left to right
         */
        const val LEFT = 0

        /**
         * from the child view to parent the slide the ViewPager's borders
         */
        const val SLIDE_BORDER_MODE_TO_PARENT = 2

        /**
         * borders of the ViewPager is cyclic, no response to the parent View
         */
        const val SLIDE_BORDER_MODE_CYCLE = 1

        /**
         * no operation, keep the state quo.
         */
        const val SLIDE_BORDER_MODE_NONE = 0

        /**
         * the message type.
         */
        const val SCROLL_WHAT = 0
    }
}

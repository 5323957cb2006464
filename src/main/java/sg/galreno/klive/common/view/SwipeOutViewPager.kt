/*
 * A ViewPager that reports when the user drags past either end. On release, a drag of more than
 * 100 px to the right on the first page, or to the left on the last page, calls the listener once
 * per gesture. Every event still goes on to the ViewPager.
 */
package sg.galreno.klive.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.logging3.Logger2

class SwipeOutViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var swipeOutListener: SwipeOutListener? = null
    private var swipeTriggered = false

    fun setOnSwipeOutListener(listener: SwipeOutListener?) {
        swipeOutListener = listener
    }

    /**
     * The x position recorded at ACTION_DOWN; distances on release are measured from it.
     */
    private var downX = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val curX = ev.x
        Logger2.i("SWIPE $downX - $curX")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = curX
                swipeTriggered = false
            }

            MotionEvent.ACTION_UP -> when {
                // Example: down at 50, up at 200 on page 0 gives 150 > 100, so onSwipeOutStart
                // fires. A listener must be set by then, because the !! throws otherwise.
                !swipeTriggered && currentItem == 0 && curX - downX > 100 -> {
                    swipeOutListener!!.onSwipeOutStart()
                    swipeTriggered = true
                }

                // With a single page both ends are index 0; a drag to the right matches the first
                // branch, and a drag to the left matches this one.
                !swipeTriggered && currentItem == adapter!!.count - 1 && downX - curX > 100 -> {
                    swipeOutListener!!.onSwipeOutEnd()
                    swipeTriggered = true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    interface SwipeOutListener {
        fun onSwipeOutStart()
        fun onSwipeOutEnd()
    }
}

/*
 * Blocks ViewPager2 swiping while a touch is held on the attached view. ACTION_DOWN turns off user
 * input and posts an ActivityActionRunnable 500 ms later, and ACTION_UP or ACTION_CANCEL turns
 * input back on. It returns false, so the view still gets the event.
 */
package bottomsheet

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.ActivityActionRunnable
import app.logging3.Logger2

class ViewPagerTouchListener(val viewPager: ViewPager2?) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        val action = event?.action
        Logger2.tree.debug("log touch event == ${event?.action}")
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                viewPager?.isUserInputEnabled = false
                // The runnable is posted even if the finger lifts before 500 ms, so it runs after
                // input may already be back on.
                viewPager?.postDelayed(
                    ActivityActionRunnable(this),
                    500L
                )
            }
            MotionEvent.ACTION_CANCEL -> {
                viewPager?.isUserInputEnabled = true
            }
            MotionEvent.ACTION_UP -> {
                viewPager?.isUserInputEnabled = true
            }
        }

        return false
    }
}

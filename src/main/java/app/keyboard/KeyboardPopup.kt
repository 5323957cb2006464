/*
 * Measures the soft keyboard height with an invisible popup: a zero-width, full-height window that
 * resizes with the input method. Each layout change of that window compares the screen height with
 * the bottom of the visible display frame. The result is judged closed or open against a 128 dp
 * threshold. The listener hears only of transitions or of a changed open height, and the last open
 * height is kept per orientation.
 */
package app.keyboard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.login2.ItemDecorations
import util.DimensionUtils
import com.knockknock.live.R
import java.lang.ref.WeakReference
import kotlin.math.abs

class KeyboardPopup(activity: Activity, anchor: ViewGroup?) : PopupWindow(
    activity
), View.OnLayoutChangeListener {
    private val activityRef: WeakReference<Activity>
    private val contentView: View
    private var anchorView: View? = null

    private val thresholdPx = DimensionUtils.dpToPx(128)
    var portraitKeyboardHeight: Int = 0
        private set
    var landscapeKeyboardHeight: Int = 0
        private set
    /**
     * 0 before the first layout pass, 1 after a closed report, 2 after an open report; starting at
     * 0 makes the first layout pass report either way.
     */
    private var state = 0

    var listener: KeyboardHeightListener? = null

    init {
        activityRef = WeakReference(activity)

        this.contentView = (activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.popupwindow, null, false
        )
        setContentView(this.contentView)

        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        anchorView = anchor ?: activity.findViewById(android.R.id.content)
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.addOnLayoutChangeListener(this)
    }

    fun show() {
        // Returns without showing while the anchor has no window token, since the popup cannot
        // attach before that window exists; nothing here retries, so the caller must call show
        // again later.
        if (isShowing || anchorView!!.windowToken == null) {
            return
        }
        this.setBackgroundDrawable(ColorDrawable(0))
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (contentView == null) {
            return
        }
        val activity: Context = activityRef.get() ?: return

        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        wm.defaultDisplay.getSize(screenSize)
        // Takes index 0 of ItemDecorations.getScreenSize when the display is wider than tall,
        // otherwise index 1.
        val realScreenHeight = if (screenSize.x > screenSize.y) ItemDecorations.getScreenSize(activity)[0] else ItemDecorations.getScreenSize(
            activity
        )[1]

        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)

        val orientation =
            if (activityRef.get() == null) Configuration.ORIENTATION_UNDEFINED else activityRef.get()!!.resources.configuration.orientation
        // Example: with 2400 from the screen size and a visible frame bottom of 1500, the height
        // is 900 px, which exceeds a threshold of, say, 384 px and counts as open; abs also treats
        // small negative differences as closed.
        val keyboardHeight = realScreenHeight - r.bottom

        if (abs(keyboardHeight) < thresholdPx) {
            // keyboard is closed
            if (state != 1) { // if from the open state, pass notice of it being closed
                state = 1
                if (listener != null) {
                    listener!!.onHeightChanged(0, orientation)
                }
            }
        } else {
            // keyboard is opened
            val isAssign = numberAssign(orientation, keyboardHeight)
            if (state != 2 || isAssign) { // pass notice when newly opened or when the height changed
                state = 2
                if (listener != null) {
                    listener!!.onHeightChanged(keyboardHeight, orientation)
                }
            }
        }
    }

    /**
     * Stores the open height for the current orientation and returns true when it differs from the
     * previous stored value; any orientation other than portrait is stored as landscape.
     */
    private fun numberAssign(orientation: Int, keyboardHeight: Int): Boolean {
        var isAssign = false
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitKeyboardHeight != keyboardHeight) {
                isAssign = true
            }
            portraitKeyboardHeight = keyboardHeight
        } else {
            if (landscapeKeyboardHeight != keyboardHeight) {
                isAssign = true
            }
            landscapeKeyboardHeight = keyboardHeight
        }
        return isAssign
    }
}

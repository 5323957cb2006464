package app.login2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Extension of [LinearSmoothScroller] which allows to calculate alignment position distance
 */
class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    /**
     * Returns the average of the super.calculateDxToMakeVisible results for snap preferences -1 and 1, ignoring
     * snapPreference. For example, -100 and 20 give -40.
     */
    override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
        val dxToStart = super.calculateDxToMakeVisible(view, -1)
        val dxToEnd = super.calculateDxToMakeVisible(view, 1)
        val centerDiff = (dxToStart + dxToEnd) / 2
        return centerDiff
    }
}

package app.levels

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity

class CenterScrollRunnable(
    private val view: View,
    private val activity: MyLevelActivity,
    private val position: Int
) : Runnable {
    override fun run() {
        val layoutManager: LinearLayoutManager = activity.layoutManager
        // Shadows the constructor's view; a null result means the item isn't available and nothing
        // is adjusted.
        val view = layoutManager.findViewByPosition(position)
        if (view != null) {
            // Offset the item by the snap distance so it lines up with the snap target
            val distance = activity.snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
            if (distance != null) {
                // Only the first distance component is used, negated.
                layoutManager.scrollToPositionWithOffset(position, -distance[0])
            }
        }
    }
}

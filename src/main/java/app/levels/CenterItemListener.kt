/*
 * Reacts to a new centred position by notifying the screen, updating the adapter selection and
 * rebinding the selected level.
 */
package app.levels

import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity
import sg.galreno.lib.streaming.customview.recyclerview.ProminentLayoutManager

class CenterItemListener(
    private val activity: MyLevelActivity
) : ProminentLayoutManager.OnCenterChangedListener {
    override fun onCenterChanged(position: Int) {
        activity.onCenterPositionChanged(position)

        val adapter = activity.adapter
        // A position outside the levels list keeps the old selection, which is still rebound
        // below.
        if (position in adapter.levels.indices) {
            adapter.selectedIndex = position
        }
        activity.bindSelectedLevel(activity.adapter.getSelectedItem())
    }
}

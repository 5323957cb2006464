/*
 * Turns a level tab click into a smooth scroll of the level list toward the clicked position,
 * using CenterSmoothScroller.
 */
package app.levels

import androidx.recyclerview.widget.RecyclerView
import app.gift.level.LevelTabAdapter
import app.login2.CenterSmoothScroller
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity

class LevelScrollListener(
    private val activity: MyLevelActivity
) : LevelTabAdapter.OnLevelClickListener {
    override fun onLevelClick(position: Int) {
        val binding = activity.binding
        val recyclerView: RecyclerView = binding.levelList
        val smoothScroller =
            CenterSmoothScroller(recyclerView.context).apply {
                targetPosition = position
            }
        // If the list has no layout manager yet, the click does nothing.
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }
}

/*
 * Applies a bottom-sheet tab choice to LeaderBoardParentFragment, updating selectedTab, the title
 * text and the pager page together.
 */
package app.leaderboard

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import bottomsheet.BottomSheetSpinner

class ParentTabListener(
    private val fragment: LeaderBoardParentFragment,
    private val textView: TextView
) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // Picking the tab already shown does nothing.
        if (fragment.selectedTab != position) {
            fragment.run {
                selectedTab = position
                textView.text = tabTitles[selectedTab]
                (binding!!.third as ViewPager2).setCurrentItem(selectedTab)
            }
        }
    }
}

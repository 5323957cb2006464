/*
 * Applies a ranking period chosen from a bottom sheet. It updates the fragment's title and
 * radio-group visibility, then reloads from the first page.
 */
package app.galsazo

import bottomsheet.BottomSheetSpinner
import app.login2.gone
import app.login2.visible

class TimeRangeSelectListener(private val fragment: ObvoMexFragment) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // Reselecting the current period is ignored, so no reload happens. first{} throws if no
        // period has the selected position as its code.
        if (fragment.timeRange.code != position) {
            fragment.timeRange = RankingPeriod.values().first{ it.code == position }
            fragment.binding!!.tvTitle.text = fragment.tabTitles[fragment.timeRange.code]
            if (fragment.timeRange == RankingPeriod.AllTime) {
                fragment.binding!!.radioGroup.gone()
            } else {
                fragment.binding!!.radioGroup.visible()
            }

            fragment.loadTopFans(true)
        }
    }
}

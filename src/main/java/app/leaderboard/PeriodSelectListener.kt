/*
 * Applies a bottom-sheet period choice to the ranking fragment. It changes the period, updates the
 * title and filter visibility, then reloads with the spinner shown.
 */
package app.leaderboard

import bottomsheet.BottomSheetSpinner
import app.login2.gone
import app.login2.visible

class PeriodSelectListener(private val fragment: InstreamLeaderBoardRankingFragment) :
    BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        if (fragment.period.typeId != position) {

            fragment.run {
                // Position must equal some typeId (0 to 4); otherwise first throws. Position 4
                // gives AllTime, which hides the radio group.
                period = TimePeriod.values().first { it.typeId == position }
                binding!!.tvTitle.text = childTabTitles[period.typeId]
                if (period == TimePeriod.AllTime) {
                    binding!!.radioGroup.gone()
                } else {
                    binding!!.radioGroup.visible()
                }
                loadRanking(true)
            }
        }
    }
}

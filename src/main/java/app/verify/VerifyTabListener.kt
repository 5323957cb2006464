/*
 * Switches the verify screen's visible tab when an item is picked from its bottom-sheet spinner.
 */
package app.verify

import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.verify.VerifyAccountActivity

class VerifyTabListener(
    private val activity: VerifyAccountActivity,
) : BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        // Picking the tab that is already shown does nothing, and selectedTab is stored before
        // showSelectedTab is called.
        if (activity.selectedTab != position) {
            activity.selectedTab = position
            activity.showSelectedTab()
        }
    }
}

/*
 * Applies a country chosen from the bottom-sheet spinner to the fragment.
 */
package app.talent

import bottomsheet.BottomSheetSpinner.OnItemSelectedListener

/**
 * Country Picker Listener
 */
class CountryPickerListener(private val fragment: BralaTraFragment) : OnItemSelectedListener {

    override fun onItemSelected(index: Int) {
        // Picking the current index again changes nothing.
        if (fragment.selectedIndex != index) {
            fragment.selectedIndex = index
            fragment.updateCountryDisplay()
            fragment.updateSubmitState()
        }
    }
}

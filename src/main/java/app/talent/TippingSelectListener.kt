/*
 * Stores a newly picked tipping position in tippingIndex and shows that option's name in
 * tvTipping; picking the current position again does nothing.
 */
package app.talent

import bottomsheet.BottomSheetSpinner

class TippingSelectListener(val fragment: BralaTraSettingsFragment) :
    BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        if (fragment.tippingIndex != position) {
            fragment.tippingIndex = position
            fragment.binding.tvTipping.setText(fragment.tippingOptions.getOrNull(position)?.name)
        }
    }
}

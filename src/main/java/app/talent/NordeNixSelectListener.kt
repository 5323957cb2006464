/*
 * Handles a pick in the NordeNix bottom sheet: a changed position goes into nordeNixIndex and that
 * option's name into tvNordeNix, with no text if out of range.
 */
package app.talent

import bottomsheet.BottomSheetSpinner

class NordeNixSelectListener(val fragment: BralaTraSettingsFragment) :
    BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        if (fragment.nordeNixIndex != position) {
            fragment.nordeNixIndex = position
            fragment.binding.tvNordeNix.setText(
                fragment.nordeNixOptions.getOrNull(
                    position
                )?.name
            )
        }
    }
}

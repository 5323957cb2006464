/*
 * Handles a pick in the live stream bottom sheet: a changed position goes into liveStreamIndex and
 * that option's name into tvLiveStream, with no text if out of range.
 */
package app.talent

import bottomsheet.BottomSheetSpinner

class LiveStreamSelectListener(val fragment: BralaTraSettingsFragment) :
    BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        if (fragment.liveStreamIndex != position) {
            fragment.liveStreamIndex = position
            fragment.binding.tvLiveStream.setText(
                fragment.liveStreamOptions.getOrNull(
                    position
                )?.name
            )
        }
    }
}

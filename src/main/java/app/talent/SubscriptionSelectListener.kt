/*
 * Handles a pick in the subscription bottom sheet: a changed position goes into subscriptionIndex
 * and that option's name into tvSubscription, with no text if out of range.
 */
package app.talent

import bottomsheet.BottomSheetSpinner

class SubscriptionSelectListener(val fragment: BralaTraSettingsFragment) :
    BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        if (fragment.subscriptionIndex != position) {
            fragment.subscriptionIndex = position
            fragment.binding.tvSubscription.setText(
                fragment.subscriptionOptions.getOrNull(
                    position
                )?.name
            )
        }
    }
}

package app.tip

import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner

/** The tip picker sheet's choice becomes the dialog's selected amount. */
class TipAmountSpinnerListener(private val dialog: TipAmountDialog) : BottomSheetIconOptionSpinner.OnOptionSelectedListener {
    override fun onOptionSelected(position: Int) {
        dialog.selectedIndex = position
        dialog.updateSelectedAmount()
    }
}

/*
 * Sets the activity's status to "END BY HOST" when the user confirms the dialog.
 */
package app.viewer2

import app.dialog.ConfirmationDialog
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class EndByHostListener(
    private val activity: BeDrabeVanActivity
) : ConfirmationDialog.ConfirmListener {
    override fun onConfirm() {
        activity.setStatus("END BY HOST")
    }
}

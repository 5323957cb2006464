/*
 * Dialog action handler that sets the activity's status to "UNKNOWN" when its action is taken.
 */
package app.viewer2

import app.dialog.SingleActionDialog
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class UnknownStatusListener(
    private val activity: BeDrabeVanActivity
) : SingleActionDialog.ActionListener {
    override fun onAction() {
        activity.setStatus("UNKNOWN")
    }
}

/*
 * Dialog close listener that dismisses the host through BeDrabeVanActivity.dismissHost whenever
 * the dialog closes.
 */
package app.viewer2

import app.dialog.SingleActionDialog
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostDismissListener(private val host: BeDrabeVanActivity) : SingleActionDialog.CloseListener {

    override fun onClose() = BeDrabeVanActivity.dismissHost(host)
}

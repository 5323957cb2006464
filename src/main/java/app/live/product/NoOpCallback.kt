/*
 * A cancel listener that does nothing, for confirmation dialogs that need one.
 */
package app.live.product

import app.dialog.ConfirmationDialog

class NoOpCallback : ConfirmationDialog.CancelListener {
    override fun onCancel() {
        //No-Op
    }
}

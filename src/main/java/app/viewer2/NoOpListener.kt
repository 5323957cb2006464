/*
 * Cancel handler for a confirmation dialog; cancelling does nothing here.
 */
package app.viewer2

import app.dialog.ConfirmationDialog

class NoOpListener : ConfirmationDialog.CancelListener {
    override fun onCancel() {}
}

package app.callbacks

import app.dialog.ConfirmationDialog

/**
 * A [ConfirmationDialog.ConfirmListener] that accepts a lambda.
 */
class CallbackAction(private val callback: () -> Unit) : ConfirmationDialog.ConfirmListener {
    /**
     * Runs the given lambda every time the dialog is confirmed.
     */
    override fun onConfirm() {
        callback()
    }
}

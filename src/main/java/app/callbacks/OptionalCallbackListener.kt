/*
 * When cancelled, runs the wrapped lambda if it is non-null; otherwise nothing happens.
 */
package app.callbacks

import app.dialog.ConfirmationDialog

/**
 * A cancel listener for [ConfirmationDialog]
 */
class OptionalCallbackListener(
        private val callback: (() -> Unit)?
) : ConfirmationDialog.CancelListener {
    override fun onCancel() {
        callback?.invoke()
    }
}

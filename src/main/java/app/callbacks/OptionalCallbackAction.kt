/*
 * Adapts a nullable lambda to SingleActionDialog's action listener; null makes the action do
 * nothing.
 */
package app.callbacks

import app.dialog.SingleActionDialog

class OptionalCallbackAction(
        private val callback: (() -> Unit)?
) : SingleActionDialog.ActionListener {
    override fun onAction() {
        callback?.invoke()
    }
}

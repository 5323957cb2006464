/*
 * Adapts a nullable lambda to the dialog listener, and a null action does nothing.
 */
package app.splash

import app.dialog.SingleActionDialog

class NullableCallbackAdapter(val action: (() -> Unit)?) : SingleActionDialog.ActionListener {
    public override fun onAction() {
        action?.invoke()
    }
}

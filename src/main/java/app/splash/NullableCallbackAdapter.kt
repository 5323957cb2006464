package app.splash

import app.dialog.SingleActionDialog

private class NullableCallbackAdapter(val action: (() -> Unit)?) : SingleActionDialog.ActionListener {
    public override fun onAction() {
        // A null action makes onAction do nothing.
        action?.invoke()
    }
}

/*
 * Listener whose action deliberately does nothing when the dialog button fires.
 */
package app.gift2

import app.dialog.SingleActionDialog

class NoOpCallback : SingleActionDialog.ActionListener {
    override fun onAction() {}
}

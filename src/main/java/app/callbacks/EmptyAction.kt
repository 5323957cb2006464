/*
 * Lets a SingleActionDialog take a listener when its action needs no response.
 */
package app.callbacks

import app.dialog.SingleActionDialog

/**
 * A no-op [SingleActionDialog.ActionListener].
 */
class EmptyAction : SingleActionDialog.ActionListener {
    override fun onAction() = Unit
}

/*
 * Dialog cancel listener that closes the given activity when the dialog is cancelled.
 */
package app.login2

import android.app.Activity
import app.dialog.ConfirmationDialog

class FinishAction(private val activity: Activity) : ConfirmationDialog.CancelListener {

    override fun onCancel() {
        activity.finish()
    }
}

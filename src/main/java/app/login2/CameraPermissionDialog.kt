/*
 * Builds and shows a confirmation dialog asking for the camera permission whenever the object is
 * invoked as a function. Confirming opens this app's system settings page, and cancelling finishes
 * the activity.
 */
package app.login2

import android.app.Activity
import app.dialog.ConfirmationDialog
import com.knockknock.live.R

class CameraPermissionDialog(private val activity: Activity) : () -> Unit {

    override fun invoke() {
        val title = activity.getString(R.string.bls_title_request_permission_camera)
        val explanation = activity.getString(R.string.bls_message_permission_camera_explaination)

        ConfirmationDialog.Builder().apply {
            initialize(title)
            setMessage(explanation)
            setOkLabel(activity.getString(R.string.ok))
            hideCancel = false
            confirmListener = OpenSettingsAction(activity)
            // Cancelling closes the calling activity rather than only dismissing the dialog.
            setCancelListener(FinishAction(activity))
        }.let(::ConfirmationDialog)
                .show(activity)
    }
}

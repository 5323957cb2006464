/*
 * Confirm listener that opens the system app-details settings screen for this package, where the
 * user can grant permissions by hand.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.dialog.ConfirmationDialog

class OpenSettingsAction(private val activity: Activity)
    : ConfirmationDialog.ConfirmListener {

    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                , Uri.parse("package:${activity.packageName}"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The intent is started only when some activity resolves it, which avoids
        // ActivityNotFoundException; otherwise confirming does nothing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}

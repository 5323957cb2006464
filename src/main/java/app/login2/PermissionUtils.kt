/*
 * Helpers over the AndroidX permission APIs. One detects a permission that is denied with no
 * rationale to show, one filters an array down to its denied entries, and one issues the runtime
 * request.
 */
package app.login2

import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

// Runs the callback and returns true when the permission is denied and no rationale
// would be shown, unless callbackOnDenied is set.
fun runIfPermitted(
    activity: Activity,
    permission: String,
    callbackOnDenied: Boolean,
    callback: () -> Unit
): Boolean {
    // Wrapping the single permission in an array means any is true exactly when that one
    // permission meets all three conditions.
    val isPermanentlyDenied = arrayOf(permission).any {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as denied.
        ContextCompat.checkSelfPermission(activity, it) != 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                && !callbackOnDenied
    }

    if (isPermanentlyDenied) {
        callback.invoke()
    }

    return isPermanentlyDenied
}

fun getDeniedPermissions(
    activity: Activity,
    permissions: Array<String>
): Array<String> = permissions
    .filter { ContextCompat.checkSelfPermission(activity, it) != 0 }
    .toTypedArray()

fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
    // Nothing is requested below API 23, or when the array is empty, so an empty
    // getDeniedPermissions result triggers no prompt.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.isNotEmpty()) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}

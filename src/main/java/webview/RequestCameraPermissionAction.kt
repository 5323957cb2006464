/*
 * Opens the camera at once when camera, read storage and write storage permissions are all
 * granted. If any one is missing, all three are requested together under request code 1367, and
 * the camera is not opened here.
 */
package webview

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import sg.galreno.klive.screen.webviewscreen.WebViewActivity

class RequestCameraPermissionAction(val activity: WebViewActivity) : () -> Unit {
    override fun invoke() {
        val callbackIfGranted = OpenCameraAction(activity)
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callbackIfGranted.invoke()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 1367)
        }
    }
}

/*
 * Checks only the write storage permission. When it is granted the gallery picker opens directly;
 * otherwise that permission is requested under code 1374 and nothing is opened. Read permission is
 * neither checked nor requested here.
 */
package webview

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import sg.galreno.klive.screen.webviewscreen.WebViewActivity

internal class RequestStoragePermissionAction(val activity: WebViewActivity) : () -> Unit {
    override fun invoke() {
        val callbackIfGranted = OpenGalleryAction(activity)
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1374
            )
        } else {
            callbackIfGranted.invoke()
        }
    }
}

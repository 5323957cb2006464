/*
 * Opens the camera from the web view activity through a new navigator instance.
 */
package webview

import app.navigation.NavigatorImpl
import sg.galreno.klive.screen.webviewscreen.WebViewActivity

class OpenCameraAction(val activity: WebViewActivity): () -> Unit {
    override fun invoke() {
        NavigatorImpl().openCamera(activity)
    }
}

/*
 * Passes null to the activity's pending file chooser callback, if any, signalling that no file was
 * chosen.
 */
package webview

import sg.galreno.klive.screen.webviewscreen.WebViewActivity

class ClearFileCallbackAction(val activity: WebViewActivity) : () -> Unit {
    override fun invoke() {
        activity.filePathCallback?.onReceiveValue(null)
    }
}

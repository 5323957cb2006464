/*
 * Connects the web view's progress, title and file chooser events to the activity's screen.
 * Progress drives the binding's progress bar, and titles fill its title text. A file request
 * stores the page's callback on the activity and offers camera or library through an options sheet
 * whose choices pass through permission actions. The stored callback must later be answered, and
 * cancelling the sheet answers it with null.
 */
package webview

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import app.chat2.OptionsBottomSheet
import app.logging3.Logger2
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import sg.galreno.klive.screen.webviewscreen.WebViewActivity

internal class WebViewChromeClient(
    val activity: WebViewActivity,
    val binding: AchievementBoardBinding
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Logger2.log("newProgress $newProgress")
        // A color value of 0 leaves the bar's current tint unchanged.
        if (activity.progressColor.value != 0) {
            (binding.progressBar as ProgressBar).progressTintList =
                ColorStateList.valueOf(activity.progressColor.value)
        }
        (binding.progressBar as ProgressBar).progress = newProgress
        // For example, progress 40 with the bar gone shows it again and 100 hides it, so each new
        // load reveals the bar.
        if (newProgress < 100 && (binding.progressBar as ProgressBar).visibility == View.GONE) {
            (binding.progressBar as ProgressBar).visibility = View.VISIBLE
        }
        if (newProgress >= 100) {
            (binding.progressBar as ProgressBar).visibility = View.GONE
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A null title is ignored, keeping the previous text and visibility.
        if (title != null) {
            Logger2.log("title $title")
            (binding.tvTitle as TextView).text = title
            (binding.tvTitle as TextView).visibility = View.VISIBLE
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        activity.filePathCallback = filePathCallback
        val optionsSheet = OptionsBottomSheet.newInstance(false)
        optionsSheet.addOptions(
            OptionsBottomSheet.OptionItem(activity.getString(R.string.label_camera), RequestCameraPermissionAction(activity)),
            OptionsBottomSheet.OptionItem(activity.getString(R.string.label_library), RequestStoragePermissionAction(activity))
        )
        optionsSheet.onCancel = ClearFileCallbackAction(activity)
        optionsSheet.showDialog(activity.supportFragmentManager)
        // Returning true tells the WebView the app will deliver the result through
        // filePathCallback.
        return true
    }
}

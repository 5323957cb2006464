/*
 * Shows a web page in a WebView whose URL, title, link rule and progress colour arrive as intent
 * extras packed by createIntent. onCreate binds the layout, wires the back button to the page
 * history and loads the URL. Back presses walk the page history before closing the screen. The
 * file-upload flow ends here: permission answers start the camera or gallery action or clear the
 * pending callback, and activity results go to filePathCallback, which is then emptied so each
 * chooser gets one answer.
 */
package sg.galreno.klive.screen.webviewscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity
import webview.ClearFileCallbackAction
import webview.OpenCameraAction
import webview.OpenGalleryAction
import webview.WebViewChromeClient

/**
 * An in-app web page (help, FAQ, terms, invitations). With canOpenNative, links that are not
 * http(s) leave the page for the app that handles them.
 */
class WebViewActivity : BaseDrMaviActivity() {
    lateinit var binding: AchievementBoardBinding

    /**
     * Looked up from the bound root on each access, so it can only be used after onCreate has set
     * binding.
     */
    private val webView: WebView get() = binding.root.findViewById(R.id.webView)

    /** The file chooser's pending answer, given a picked file or null when cancelled. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** Tint of the load progress bar; 0 keeps the bar's own. */
    val progressColor: Lazy<Int> = lazy {
        val resId = intent.getIntExtra(EXTRA_COLOR_RES, 0)
        // createIntent stores 0 when resId is null, so that case never reaches
        // ContextCompat.getColor; a nonzero id must name a colour resource or getColor throws.
        if (resId == 0) 0 else ContextCompat.getColor(this, resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AchievementBoardBinding.bind(layoutInflater.inflate(R.layout.activity_webview, null))
        setContentView(binding.root)
        // The title view changes only when the extra is present; a null title from createIntent
        // leaves the layout's own text.
        intent.getStringExtra(EXTRA_TITLE)?.let { (binding.tvTitle as TextView).text = it }
        binding.root.findViewById<View>(R.id.btnBack).setOnClickListener { onBackPressed() }
        // Read once here and captured by the client below, so it holds for every link on this
        // screen.
        val canOpenNative = intent.getBooleanExtra(EXTRA_OPEN_NATIVE, false)
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = WebViewChromeClient(this@WebViewActivity, binding)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val uri = request.url
                    // Returning false lets the WebView load the URL itself, so without
                    // canOpenNative every link stays in the page whatever its scheme; with it, a
                    // link such as "tel:..." goes on to startActivity.
                    if (!canOpenNative || uri.scheme == "http" || uri.scheme == "https") return false
                    // runCatching swallows the failure when no app takes the URI; the link still
                    // counts as handled, so the page does not try to load it.
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                    return true
                }
            }
            // A missing URL extra loads an empty string instead of passing null.
            loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        }
    }

    override fun onBackPressed() {
        val web = webView
        // Back steps through the page history first; the screen closes only from the first page.
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }

    /** Camera (1360) and gallery (1361) answers go to the page's file chooser. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes return early, so unrelated results never answer the pending
        // callback.
        if (requestCode != 1360 && requestCode != 1361) return
        val uri = data?.data
        // A cancelled pick or one without data answers null. The callback is still called, so the
        // page's chooser is not left without an answer.
        filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null)
        // Cleared so that a later result with the same code cannot call an answered callback
        // again.
        filePathCallback = null
    }

    /** Answers the requests of RequestCameraPermissionAction (1367) and RequestStoragePermissionAction (1374). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, which the platform gives when the request is interrupted,
        // counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when {
            requestCode == 1367 && granted -> OpenCameraAction(this)()
            requestCode == 1374 && granted -> OpenGalleryAction(this)()
            // A denial of either request lands here and clears the pending file callback instead
            // of leaving it open.
            requestCode == 1367 || requestCode == 1374 -> ClearFileCallbackAction(this)()
        }
    }

    companion object {
        private const val EXTRA_URL = "ARG_WEB_URL"
        private const val EXTRA_OPEN_NATIVE = "ARG_CAN_OPEN_NATIVE"
        private const val EXTRA_TITLE = "ARG_WEB_TITLE"
        private const val EXTRA_COLOR_RES = "ARG_PROGRESS_COLOR_RES"

        /**
         * A null resId becomes 0, which progressColor reads as no tint; a null title is stored as
         * a null extra and skipped in onCreate.
         */
        fun createIntent(context: Context, url: String, canOpenNative: Boolean, title: String? = null, resId: Int? = null) =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_OPEN_NATIVE, canOpenNative)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_COLOR_RES, resId ?: 0)
    }
}

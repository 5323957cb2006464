/*
 * Shows one event description page: a start–end time line, a countdown label refreshed every
 * second, and a description rendered either as HTML or a PDF in the WebView or as an image.
 * onViewCreated takes the ClubModel from the host activity, starts the countdown coroutine on the
 * view lifecycle scope, and picks which description fields to load from the "key_type" argument
 * that newInstance stores. loadHtml and loadMedia both rely on setupWebView, which configures the
 * WebView only on its first call. The binding exists only between onCreateView and onDestroyView,
 * so every binding!! access must fall inside that window.
 */
package app.event.description

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.knockknock.live.R
import com.knockknock.live.databinding.FragmentEventDescriptionChildContainerBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.fragment.BaseFragment
import app.data.SwitchRunnable
import app.util.media.DateUtils
import app.club2.ClubModelProvider
import toast.ToastUtils
import sg.galreno.lib.streaming.model.ClubModel
import app.logging3.Logger2
import app.image.loadGiftImage
import app.login2.gone
import app.login2.invisible

class EventDescriptionChildFragment : BaseFragment() {
    /**
     * Set to false by the first setupWebView call and never set back to true in this class, so the
     * clients and settings are applied once per fragment instance.
     */
    private var needsWebSetup = true

    private var startTimeMillis = 0L
    private var openedAtMillis = 0L
    private var endTimeMillis = 0L
    /**
     * Kept so the loop can cancel itself once the event is over; it also stops when
     * viewLifecycleOwner's scope is cancelled.
     */
    private var countdownJob: Job? = null

    private lateinit var clubModel: ClubModel


    /**
     * Read once, on first use; 0 selects the KJ description fields and any other value selects the
     * Gifter ones, and missing arguments fall back to DEFAULT_TYPE.
     */
    private val fragmentType by lazy {
        arguments?.getInt("key_type") ?: DEFAULT_TYPE
    }

    /**
     * Public so the container fragment can reach the WebView of the page it is showing; it is null
     * outside the view's lifetime.
     */
    var binding: FragmentEventDescriptionChildContainerBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        if (!needsWebSetup) {
            return
        }
        needsWebSetup = false
        binding!!.webview.webViewClient = WebViewClient()
        binding!!.webview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Logger2.log(consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }

            // The bar follows the load progress: at 40 it is shown, and at 100 it is hidden. If a
            // finished page has a contentHeight of 0, a SwitchRunnable for this fragment is posted
            // to run 1000 ms later.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val binding = binding ?: return
                binding.progressBar.progress = newProgress
                if (newProgress < 100 && binding.progressBar.visibility == View.GONE) {
                    binding.progressBar.visibility = View.VISIBLE
                }
                if (newProgress >= 100) {
                    binding.progressBar.visibility = View.GONE
                    if (binding.webview.contentHeight == 0) {
                        binding.webview.postDelayed(SwitchRunnable(this@EventDescriptionChildFragment), 1000)
                    }
                }
            }
        }
        binding!!.webview.settings.javaScriptEnabled = true
        binding!!.webview.settings.useWideViewPort = true
        binding!!.webview.settings.loadWithOverviewMode = true
    }

    /**
     * The check is case-insensitive, so "a/B.PDF?x=1" counts as a PDF and is opened in the WebView
     * through an embedding viewer URL; any other URL is loaded as an image into imageView.
     */
    private fun loadMedia(url: String) {
        if (url.lowercase(Locale.getDefault()).contains(".pdf")) {
            setupWebView()
            binding!!.webview.invisible()
            binding!!.imageScrollView.gone()
            Logger2.info("LOAD PDF $url")
            binding!!.webview.loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
        } else {
            binding!!.webview.gone()
            binding!!.imageScrollView.invisible()
            Logger2.info("LOAD IMAGE $url")
            binding!!.imageView.loadGiftImage(url, isCircle = false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentEventDescriptionChildContainerBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Errors from destroy are swallowed so the teardown continues and the binding is still
            // cleared.
            binding!!.webview.destroy()
        } catch (_: Exception) {
        }
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity is not a ClubModelProvider, the method returns at once: clubModel stays
        // uninitialised and nothing is shown or started.
        val clubModel = (activity as? ClubModelProvider)?.clubModel ?: return
        this.clubModel = clubModel
        // set date
        binding!!.tvTime.text = DateUtils.reformatDateStringWithZones(clubModel.startDateUtc.toString(), outTimeZone = "GMT+8") + " ~ " + DateUtils.reformatDateStringWithZones(clubModel.endDateUtc.toString(), outTimeZone = "GMT+8")
        openedAtMillis = System.currentTimeMillis()

        // A null end date gives 0.
        endTimeMillis = clubModel.endDateUtc?.let { ToastUtils.parseUtc(it) } ?: 0
        startTimeMillis = DateUtils.parseUtcMillis(clubModel.startDateUtc.toString(), "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")

        // Runs on Main because each pass writes to views; the delay at the end of the loop is its
        // only suspension point.
        countdownJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            while (true) {
                val now = System.currentTimeMillis()
                val elapsed = now - openedAtMillis
                val remaining = endTimeMillis - elapsed

                val hasStarted = now >= startTimeMillis

                // The not-started check comes first, so "coming soon" is shown even when remaining
                // is already at or below zero.
                if (!hasStarted) {
                    binding!!.tvTimeRemaining.text = getString(R.string.event_count_down_comingsoon)
                } else if (remaining <= 0) {
                    binding!!.tvTimeRemaining.text = getString(R.string.event_count_down_finish)
                    // Cancelling its own job makes the following delay throw a cancellation, which
                    // ends the loop after this update.
                    countdownJob?.cancel()
                } else {
                    // Integer division truncates: 90061500 ms becomes 90061 s, which is formatted
                    // with the singular and plural day labels.
                    val durationSeconds = remaining / 1000
                    val formattedDuration = DateUtils.formatDurationWithUnits(
                        durationSeconds,
                        getString(R.string.event_count_down_day),
                        getString(R.string.event_count_down_days)
                    )
                    binding!!.tvTimeRemaining.text = getString(R.string.event_time_remaining_label) + "  " + formattedDuration
                }

                // Wait one second before the next update
                delay(1000)
            }
        }

        // setting description
        if (fragmentType == 0) {
            // The HTML field takes priority, and the URL field is used only when the HTML is null
            // or empty; if both are missing, nothing is loaded.
            if  (clubModel.descriptionKJHtml.isNullOrEmpty()) {
                clubModel.descriptionKJ?.let { loadMedia(it) }
            } else {
                loadHtml(clubModel.descriptionKJHtml!!)
            }
        } else {
            if  (clubModel.descriptionGifterHtml.isNullOrEmpty()) {
                clubModel.descriptionGifter?.let { loadMedia(it) }
            } else {
                loadHtml(clubModel.descriptionGifterHtml!!)
            }
        }
    }

    private fun loadHtml(html: String) {
        setupWebView()
        binding!!.webview.invisible()
        binding!!.imageScrollView.gone()
        // The HTML is inserted into a string-resource template, then loaded with a null base URL
        // as UTF-8 text/html.
        val text = getString(R.string.event_description_content_format, html)
        binding!!.webview.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
    }

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Stores type under "key_type", the key that fragmentType reads.
         */
        fun newInstance(type: Int): EventDescriptionChildFragment {
            return EventDescriptionChildFragment().also { subFragment ->
                subFragment.arguments = Bundle().also {
                    it.putInt("key_type", type)
                }
            }
        }
    }
}

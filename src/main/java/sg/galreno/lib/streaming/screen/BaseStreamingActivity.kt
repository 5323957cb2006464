/*
 * Shared activity behaviour for streaming screens: it creates the stream, product and IVS channel
 * view models on demand and keeps the window in immersive full screen whenever it regains focus or
 * becomes top-resumed. A locale receiver registered in onCreate and unregistered in onDestroy
 * forwards changes to the abstract onLocaleChanged. Memory pressure from onLowMemory and
 * onTrimMemory goes through sendMemoryTracking, which queues a toast on the messages channel
 * collected in onCreate and reports memory figures to the application. onDestroy also evicts a
 * fixed set of SVGA assets from the shared cache. Several interface callbacks have empty bodies
 * here.
 */
package sg.galreno.lib.streaming.screen

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.chat3.UserListener
import com.facebook.CallbackManager
import com.knockknock.live.R
import app.config3.BeliveConfig
import debuglog.DebugLog
import app.config.BeliveFeaturesConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.login.SystemUiVisibilityListener
import app.logging3.Logger2
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.player.PlaybackError
import runnable.DelayedRunnable
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.StreamingApplication
import kotlinx.coroutines.Dispatchers
import app.stream.StreamerController
import svga.BlsSvgaCache
import toast.ToastFactory
import ui.FilterStateListener
import app.viewer2.HostScreenView
import app.viewer2.ViewActionRunner
import viewmodel.IvsChannelViewModel
import viewmodel.ProductViewModel
import viewmodel.StreamViewModel
import viewmodel.getNaughtyWordsCoroutine
import app.tracking.sendMemoryTracking
import java.nio.charset.Charset
import java.security.MessageDigest

abstract class BaseStreamingActivity(contentLayoutId: Int = 0) : BaseActivity(contentLayoutId), UserListener, HostScreenView {

    /**
     * Koin creates the view model on first access with no locking, so it is only safe to touch
     * from the main thread.
     */
    val streamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            clazz = StreamViewModel::class
        )
    }

    val secondViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            clazz = ProductViewModel::class
        )
    }

    private val thirdViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            clazz = IvsChannelViewModel::class
        )
    }

    /**
     * Read once at construction; getPkInfo returns this same features object.
     */
    private val fourthViewModel = BeliveConfig.getInstance()
    private val eventBus: BeliveFeaturesConfig = fourthViewModel.beliveFeaturesConfig

    init {
        BeliveConfig.getInstance()
    }
    
    var streamerController: StreamerController? = null
    var secondStreamerController: StreamerController? = null

    val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    // Immersive full screen: hides status and navigation bars, keeps a stable layout
    private fun hideSystemUi() {
        val decorView = window.decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    abstract fun onLocaleChanged()

    override fun onOptionalHook() {
        dialog?.dismiss()
    }

    /**
     * onDestroy removes this from the decor view's queue so a pending run does not reach a
     * destroyed activity.
     */
    @JvmField val hideUiRunnable = ViewActionRunner(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected in lifecycleScope, so toasts stop when the activity is destroyed;
        // sendMemoryTracking feeds this channel.
        lifecycleScope.launch {
            messages.collect { message ->
                Toast.makeText(this@BaseStreamingActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        val vm = streamViewModel
        // Runs on Dispatchers.Default in the view model's scope, so it stays off the main thread
        // and is cancelled with the view model, not with this activity.
        vm.viewModelScope.launch(Dispatchers.Default) {
            vm.getNaughtyWordsCoroutine()
        }
        // The receiver is declared further down, but every property initializer runs in the
        // constructor, so it is already set here; onDestroy unregisters it.
        registerReceiver(languageChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }


    override fun onDestroy() {
        clearSvgaCache();
        unregisterReceiver(languageChangeReceiver)
        window.decorView.removeCallbacks(hideUiRunnable)
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        sendMemoryTracking()
    }

    override fun onTopResumedActivityChanged(topResumed: Boolean) {
        super.onTopResumedActivityChanged(topResumed)
        // On Q and above, becoming the top resumed activity re-applies the immersive flags, as
        // regaining focus does in onWindowFocusChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (topResumed) {
                hideSystemUi()
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Only these three severe levels report; milder levels such as TRIM_MEMORY_UI_HIDDEN do
        // nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
            || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
            || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE
        ) sendMemoryTracking()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger2.tree.debug("onWindowFocusChanged, hasFocus = $hasFocus")
        if (hasFocus) {
            hideSystemUi()
        }
    }

    private val languageChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            onLocaleChanged()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Static entry point that lets other classes trigger the private hideSystemUi on a given
         * activity.
         */
        @JvmStatic
        fun hideSystemUiCallback(activity: BaseStreamingActivity) {
            activity.hideSystemUi()
        }
    }

    internal val messages = FilterStateListener<String>()

    /**
     * Queues the low-memory toast, then reports only if the application is a StreamingApplication;
     * a missing user or stream becomes an empty string.
     */
    fun sendMemoryTracking() {
        lifecycleScope.launch {
            messages.send(getString(R.string.bls_error_low_memory))
        }
        val app = applicationContext as? StreamingApplication

        if (app != null) {

            val userName = streamViewModel.cachedUser?.userName ?: ""
            val streamName = streamViewModel.currentStream?.slug ?: ""
            val allocatedMemory = Runtime.getRuntime().totalMemory()

            val mi = ActivityManager.MemoryInfo()
            val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // If the service is unavailable, mi keeps its zeroed fields and the report carries 0
            // for both figures.
            activityManager?.getMemoryInfo(mi)

            // Divides bytes by 1024 × 1024 to get megabytes, e.g. a totalMem of 4294967296 gives
            // 4096.0.
            val totalMemory = mi.totalMem.toFloat() / 1048576L
            val availableMemory = mi.availMem.toFloat() / 1048576L

            // GlobalScope keeps the report running even if the activity finishes first.
            GlobalScope.launch {
                app.sendMemoryTracking(userName, streamName, availableMemory, totalMemory)
            }
        }

    }

    fun showNetworkToast() {
        networkToastLazy.toast.show()
    }

    /**
     * The toast is built on the first showNetworkToast call and reused after that.
     */
    private val networkToastLazy by lazy {
        ToastFactory.makeText(
            this,
            resources.getText(R.string.bls_message_network_low),
            Toast.LENGTH_LONG
        )
    }


    override fun showDialog(
        type: PlaybackError
    ) {
    }

    override fun showSlug(
        slug: String
    ) {
    }

    override fun getViewPager(): ViewPager2? {
        return null
    }

    override fun setPageOffset(position: Int, selectItemId: Int) {
        runOnUiThread(DelayedRunnable(position, this))
    }

    var pendingUpdates = 0

    override fun onCountChanged(currentCount: Int, changeCount: Int) {

    }

    override fun onReconnected() {

    }

    override fun onDisconnected() {

    }

    /**
     * Compares free heap, as a percent of the maximum heap, with the stored threshold; e.g. 384 MB
     * used of 512 MB leaves 25%, which passes a threshold of 20 but not 25, because the test is
     * strictly greater.
     */
    override fun hasEnoughMemory(): Boolean {

        val runtime = Runtime.getRuntime()
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576f
        val maxHeapSizeInMB = runtime.maxMemory() / 1048576f
        val availableHeapMemPercentage = 100 - usedMemInMB * 100 / maxHeapSizeInMB


        val usableMemoryPercentConfig = streamViewModel.preferenceStorage.usableMemoryPercent

        Logger2.debug("availableMem = $availableHeapMemPercentage , usableMemoryPercentConfig = ${usableMemoryPercentConfig}")

        if (availableHeapMemPercentage > usableMemoryPercentConfig) {
            return true

        }
        return false
    }

    override fun hasPendingPk(
    ): Boolean {
        // Guests get the login prompt and a true result; signed-in users get false with no prompt.
        if (streamViewModel.isGuestUser()) {
            showLoginContinuePrompt()
            return true
        }
        return false
    }

    override fun getPkInfo(): BeliveFeaturesConfig {
        return eventBus
    }
    override fun confirmDialog(msg: String, listener: () -> Unit) {
        showPopup1Option(message = msg, action = listener)
    }


    private fun clearSvgaCache() {
        // Locks the cache object so eviction cannot interleave with other code that synchronizes
        // on BlsSvgaCache.
        synchronized(BlsSvgaCache) {
            val messages =

                arrayOf(
                    "svga/09_VIP_1_3_(Panda_walking).svga",
                    "svga/09_VIP_4_5_(Panda_ride_horse).svga",
                    "svga/09_VIP_6_7_(Armored_Panda_ride_armored_horse).svga",
                    "svga/09_VIP_8_9_(Armored_Panda_ride_flying_horse).svga",
                    "svga/09_VIP_10_12_(Armored_Panda_ride_dragon).svga"
                )

            var count = 0
            for (message in messages) {
                val url = "file:///assets/${message}"
                // Cache entries are keyed by the MD5 hex digest of the asset URL
                val instance = MessageDigest.getInstance("MD5")
                instance.update(url.toByteArray(Charset.forName("UTF-8")))
                // Each digest byte becomes two lowercase hex digits, so a negative byte such as -1
                // gives "ff", and the 16-byte digest yields a 32-character key.
                var hex = ""
                for (b in instance.digest()) {
                    hex += String.format("%02x", b)
                }
                // remove returns null for absent keys, so count only includes assets that were
                // actually cached.
                if (BlsSvgaCache.lruCache.remove(hex) != null) {
                    count++
                    if (DebugLog.enabled) {
                        Log.d("BlsSvgaCache", "remove $message from cache")
                    }
                }
            }

            if (DebugLog.enabled) {
                Log.d("BlsSvgaCache", "remove $count items from cache")
            }
        }

    }
}

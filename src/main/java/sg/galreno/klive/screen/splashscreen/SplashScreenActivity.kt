/*
 * Runs the app's start-up sequence on one screen. checkUpdates feeds checkUpdatesAndGetConfig into
 * a liveData builder observed by SplashObserver, and the following steps use this activity's
 * public helpers: fetchUserDetail and fetchPosters for data, showDefaultPoster or openNextScreen
 * to move on after the delay, gotoLogin to leave for log-in, and handleError to offer a retry. The
 * helpers that navigate launch on lifecycleScope, so their work stops when the activity is
 * destroyed.
 */
package sg.galreno.klive.screen.splashscreen

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.result.Result
import app.splash.SplashObserver
import app.splash.SplashScreenViewModel
import app.splash.checkUpdatesAndGetConfig
import app.splash.getPoster
import app.splash.getUserDetail
import app.splash.gotoLoginScreen
import app.splash.runSplashDelay
import app.ui.binding.ActivitySplashScreenBinding
import com.knockknock.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.UserProfileResponseModel

/**
 * The launcher screen: checks for a forced update, refreshes a stored session's user, shows the
 * poster, then opens Home (stored session) or log-in (SplashObserver runs the steps).
 */
class SplashScreenActivity : BaseDrMaviActivity() {

    val viewModel: SplashScreenViewModel by viewModel()

    lateinit var binding: ActivitySplashScreenBinding

    @JvmField
    val shouldShowPoster: Lazy<Boolean> = lazy { intent.getBooleanExtra(ARG_PARAMS_SHOW_POSTER, true) }

    var startTime = 0L

    /** Hides the system bars again, as the log-in screens do (SystemUiVisibilityListener posts it). */
    @JvmField
    val immersiveModeRunnable = Runnable { window.decorView.systemUiVisibility = 3590 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkUpdates()
    }

    private fun checkUpdates() {
        // The liveData builder runs the check only while it is observed, and each call builds a
        // new LiveData and a new SplashObserver.
        liveData { checkUpdatesAndGetConfig(this@SplashScreenActivity, viewModel) }
            .observe(this, SplashObserver(this, 0))
    }

    fun fetchUserDetail(): LiveData<Result<UserProfileResponseModel>> =
        liveData { getUserDetail(viewModel.currentUserId, viewModel, this@SplashScreenActivity) }

    fun fetchPosters(): LiveData<Result<*>> = liveData { getPoster(viewModel) }

    fun gotoLogin() {
        lifecycleScope.launch { gotoLoginScreen(this@SplashScreenActivity) }
    }

    fun openNextScreen(logoVisible: Boolean = false) {
        // logoVisible defaults to false; showDefaultPoster passes true.
        lifecycleScope.launch { runSplashDelay(this@SplashScreenActivity, logoVisible) }
    }

    fun showDefaultPoster() {
        binding.imgPoster.setImageResource(R.drawable.bls_splash_poster)
        // The built-in poster is set first, and then the next screen is opened with the logo
        // visible.
        openNextScreen(true)
    }

    suspend fun waitMillis(millis: Long) = delay(millis)

    /**
     * A failed start-up request: the error popup's button runs the checks again.
     */
    fun handleError(code: Int?) {
        // code is not used; the popup has no close button, so a retry is the only way on, and each
        // retry builds a fresh check and observer.
        showPopup1Option(
            message = getString(R.string.some_error_happen_please_try),
            showClose = false,
            action = { checkUpdates() })
    }

    companion object {
        const val CLASS_INIT = 0
        const val ARG_PARAMS_SHOW_POSTER = "ARG_PARAMS_SHOW_POSTER"
    }
}

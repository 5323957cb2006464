/*
 * Runs the password log-in step for a number already chosen on the previous screen. onCreate takes
 * the country and phone number from required intent extras, shows them joined in the number field,
 * sets up the toolbar and three click listeners told apart by an index, and starts a looping
 * background video. The observer on getVideoLogin passes the video URL on to handleVideoLogin. The
 * OTP flow leaves through handleOtpToken and showOtpScreen, which hand the stored country and
 * number to the navigator along with the token and a PhoneLoginMode. The player follows the same
 * create, pause and release lifecycle as on the log-in screen.
 */
package sg.galreno.klive.screen.loginscreen.phoneLoginscreen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.data.SwitchRunnable
import app.login.SystemUiVisibilityListener
import app.login.phone.PhoneLoginClickListener
import app.login.phone.PhoneLoginObserver
import app.login.phone.PhoneLoginViewModel
import app.login2.visible
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import com.knockknock.live.R
import com.knockknock.live.databinding.ActivityPhoneLoginBinding
import playback.StreamPlayer as BelivePlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.Country

/**
 * Log-in with a known phone number and its password; from here a forgotten password is reset
 * through an SMS code. Opened by the log-in screen once the number is known to the server.
 */
class PhoneLoginActivity : BaseDrMaviActivity(), PlayerListener {

    val viewModel: PhoneLoginViewModel by viewModel()

    lateinit var binding: ActivityPhoneLoginBinding
    lateinit var belivePlayer: VideoPlayer
    /**
     * Both lateinit fields are set from intent extras in onCreate and are used later to open the
     * OTP screen.
     */
    lateinit var selectedCountry: Country
    lateinit var phoneNumber: String
    var isFromGuest = false

    @JvmField
    val immersiveModeRunnable: Runnable = SwitchRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))

        // The !! turns a missing extra into a NullPointerException, so whatever opens this screen
        // must pass both the country and the number.
        selectedCountry = intent.getParcelableExtra("ARG_PARAMS_COUNTRY")!!
        phoneNumber = intent.getStringExtra("ARG_PARAMS_PHONE_NUMBER")!!
        // Defaults to false when the opener does not pass the flag.
        isFromGuest = intent.getBooleanExtra("ARG_PARAMS_IS_REQUEST_FROM_GUEST", false)

        setSupportActionBar(binding.toolbar)
        // Sets a centred title in the login title colour, and a back icon tinted white that
        // behaves like the system back button.
        binding.toolbar.setCenterTitleAligned(getString(R.string.auth_login), ContextCompat.getColor(this, R.color.bls_color_login_title))
        binding.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.WHITE) { onBackPressed() }
        // The code and number are joined with a space, so "+65" and "91234567" are shown as "+65
        // 91234567".
        binding.edtPhoneNumber.setText("${selectedCountry.dialingCode} $phoneNumber")

        // Indices 0, 1 and 2 are what tell the three listeners apart.
        binding.countText.setOnClickListener(PhoneLoginClickListener(this, 0))
        binding.btnForgotPassword.setOnClickListener(PhoneLoginClickListener(this, 1))
        binding.btnLogin.setOnClickListener(PhoneLoginClickListener(this, 2))

        // No source is set here; it arrives through handleVideoLogin when the observer gets the
        // URL.
        belivePlayer = BelivePlayer(this)
        belivePlayer.init()
        belivePlayer.setLooping(true)
        belivePlayer.setBlsListener(this)
        belivePlayer.attachView(binding.belivePlayerPreview, false, false)
        // Observer index 0 handles the log-in video URL.
        viewModel.getVideoLogin().observe(this, PhoneLoginObserver(this, 0))
    }

    override fun onPause() {
        super.onPause()
        belivePlayer.pause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy.
        belivePlayer.release()
        super.onDestroy()
    }

    /** Plays the server's log-in video, or the bundled one when there is none. */
    fun handleVideoLogin(url: String?) {
        // A null url, or no cache proxy, falls back to the bundled asset path.
        val proxyUrl = url?.let { KLiveApplication.ProxyCacheHolder.getProxy(this)?.getProxyUrl(it) }
        belivePlayer.setDataSource(proxyUrl ?: "assets:///video/mv_bg_login.mp4")
    }

    /** The SMS code screen, for a new number (MODE_NEW) or a password reset (MODE_EDIT). */
    fun showOtpScreen(otpToken: String, mode: PhoneLoginMode) {
        // Uses the country and number received in onCreate, so they must already be set.
        viewModel.navigator.openOtpLogin(this, selectedCountry, phoneNumber, otpToken, mode)
    }

    /**
     * Just forwards to showOtpScreen.
     */
    fun handleOtpToken(otpToken: String, mode: PhoneLoginMode) = showOtpScreen(otpToken, mode)

    fun showError(message: String) = showErrorDialog(message)

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    fun showErrorDialog(message: String) {
        showPopup1Option(message = message)
    }

    fun showAlertDialog(title: String, message: String, showCancel: Boolean, action: () -> Unit) {
        // With showCancel the dialog has two buttons and runs action only on confirm; without it
        // there is a single button that runs action.
        if (showCancel) {
            showPopup2Options3(title = title, message = message, confirmCallback = action)
        } else {
            showPopup1Option(title = title, message = message, action = action)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applied whenever focus returns, so the screen goes back to full screen.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun onStateChanged(state: VideoPlayer.PlayerState?) {
        // The preview is shown once playback starts and is not hidden again here.
        if (state == VideoPlayer.PlayerState.PLAYING) binding.belivePlayerPreview.visible()
    }

    /**
     * The remaining player callbacks are intentionally empty.
     */
    override fun onBufferProgress(percentComplete: Long, percentBuffered: Int, duration: Long) {}

    override fun onProgress(startPosition: Long, startOffset: Int, duration: Long, endOffset: Int) {}

    override fun onError(error: PlaybackError?) {}

    override fun onPositionDiscontinuity() {}

    override fun onRenderedFirstFrame() {}
}

/*
 * Runs the SMS code verification step of phone sign-up or password reset over a looping background
 * video. onCreate builds the view binding by hand, reads the intent arguments, sets the toolbar
 * title from the login mode, attaches the input and button listeners, and sends the first code
 * request. The OTP request, the resend countdown and the video source all report back through
 * listener and observer objects that receive this activity and call its public methods. The player
 * is set up in onCreate, plays in onResume, pauses in onPause and is released in onDestroy.
 */
package sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.AnnouncementJackpotBinding
import app.dispatch.ActivityActionRunnable
import app.login.SystemUiVisibilityListener
import app.login2.visible
import playback.StreamPlayer as BelivePlayer
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import app.smsotp.OnBackPressedAction
import app.smsotp.OtpTextWatcher
import app.smsotp.requestSmsOtpTokenJob
import app.smsotp.resendCountDownJob
import app.smsotp.SmsOtpClickListener
import app.smsotp.SmsOtpObserver
import util.DimensionUtils
import app.smsotp.SmsOtpVerificationViewModel

import com.knockknock.live.R

import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode
import sg.galreno.lib.streaming.model.Country

class SmsOtpVerificationActivity: BaseDrMaviActivity(), PlayerListener {

    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE skips locking, so that
     * first access must not race across threads.
     */
    val viewModel: SmsOtpVerificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SmsOtpVerificationViewModel>()
    }

    @JvmField
    val hideUiTask: Runnable = ActivityActionRunnable(this)

    /**
     * Set to true by showError and showErrorDialog and never reset in this class.
     */
    var errorShown = false
    /**
     * Assigned in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  binding: AnnouncementJackpotBinding
    lateinit var belivePlayer: VideoPlayer

    /**
     * These four are filled by readArgs from the intent extras.
     */
    lateinit var country: Country
    lateinit var phoneNumber: String
    lateinit var otpToken: String
    lateinit var loginMode: PhoneLoginMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sms_otp_verification, null, false)
        // Looks up a child of the inflated layout, failing when the layout lacks it
        fun <T : View> requireChild(id: Int): T {
            // findChildViewById searches the inflated root for the id, and a miss raises an NPE
            // that names the resource entry.
            val child: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)
            @Suppress("UNCHECKED_CAST")
            return child as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
        val belivePlayerPreview = requireChild<BelivePlayerPreview>(R.id.belivePlayerPreview)
        val btnNext = requireChild<TextView>(R.id.btnNext)
        val btnResend = requireChild<TextView>(R.id.btnResend)
        val edtSmsOtp = requireChild<EditText>(R.id.edtSmsOtp)
        val imgLogo = requireChild<ImageView>(R.id.imgLogo)
        // The root is passed twice to the binding constructor, as both its root and its rootView.
        val rootView = view as ConstraintLayout
        val toolbar = requireChild<CustomToolbar>(R.id.toolbar)
        val vgCode = requireChild<FrameLayout>(R.id.vgCode)
        binding = AnnouncementJackpotBinding(rootView, belivePlayerPreview, btnNext, btnResend, edtSmsOtp, imgLogo,
            rootView, toolbar, vgCode)
        setContentView(binding.root)
        val visibilityListener = SystemUiVisibilityListener(this)
        window.decorView.setOnSystemUiVisibilityChangeListener(visibilityListener)
        DimensionUtils.adjustMobileFormDeviceScreen(binding.rootView)
        // Must run before the title choice and requestOtp, which read loginMode and phoneNumber.
        readArgs()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Mode MODE_NEW picks the sign-up step 2 title; any other mode picks the forgot-password
        // step 2 title.
        val title: Int = if (loginMode == PhoneLoginMode.MODE_NEW) {
            R.string.bls_title_sign_up_step2
        } else {
            R.string.bls_title_forgot_password_step2
        }

        binding.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.WHITE, OnBackPressedAction(this))
        binding.toolbar.setCenterTitleAligned(getString(title), androidx.core.content.ContextCompat.getColor(this, R.color.bls_color_login_title))

        binding.edtSmsOtp.addTextChangedListener(OtpTextWatcher(this))

        // One listener class serves both buttons, told apart by the index: 0 for Resend, 1 for
        // Next.
        binding.btnResend.setOnClickListener(SmsOtpClickListener(this, 0))
        binding.btnNext.setOnClickListener(SmsOtpClickListener(this, 1))

        // The first code is requested as soon as the screen is created, with no user action.
        requestOtp()
        initGradientBackground(binding.rootView)

        belivePlayer = BelivePlayer(this)
        belivePlayer.init()
        belivePlayer.setLooping(true)
        belivePlayer.setBlsListener(this)
        belivePlayer.attachView(binding.belivePlayerPreview, false, false)
        // 4: zoom resize mode
        binding.belivePlayerPreview.setResizeMode(4)

        // Index 1 marks the video-login observer, while requestOtp observes its own result with
        // index 0.
        viewModel.getVideoLogin().observe(this, SmsOtpObserver(this, 1))

    }

    override fun onDestroy() {
        belivePlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        belivePlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        belivePlayer.play2()
    }

    /**
     * Defaults to the bundled asset, and uses the proxy URL only when url is non-null, a proxy
     * exists and it returns a URL. For example, a non-null url with no proxy still plays the
     * asset.
     */
    fun playVideoUrl(url: String?) {
        var finalUrl = "assets:///video/mv_bg_login.mp4"
        if(url != null) {
            val proxy = KLiveApplication.ProxyCacheHolder.getProxy(this)
            proxy?.let {
                val proxyUrl: String? = it.getProxyUrl(url)
                if (proxyUrl != null) {
                    finalUrl = proxyUrl
                }
            }
        }
        belivePlayer.setDataSource(finalUrl)
    }


    fun showError(error: String?) {
        errorShown = true
        // Next is enabled again so the user can retry, and a null error falls back to the generic
        // text.
        binding.btnNext.isEnabled = true
        val message: String = error?: "Oops! something went wrong."
        showPopup1Option(message = message)
    }

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    fun showErrorDialog(error: String?) {
        errorShown = true
        binding.btnNext.isEnabled = true
        val message: String = error?: "Oops! something went wrong."
        // Uses the showPopup1Option form that takes a trailing lambda, which here does nothing.
        showPopup1Option(message = message) {

        }
    }

    fun requestOtp() {
        // Next stays disabled until another component enables it. launchWhenStarted suspends the
        // countdown while the activity is below STARTED.
        binding.btnNext.isEnabled = false
        lifecycleScope.launchWhenStarted { resendCountDownJob(this@SmsOtpVerificationActivity) }
        binding.edtSmsOtp.setText("")
        // Each call builds a new LiveData whose block runs the token request once it is observed,
        // and adds a new observer.
        liveData<app.result.Result<*>> { requestSmsOtpTokenJob(viewModel, phoneNumber) }.observe(this, SmsOtpObserver(this, 0))
    }

    private fun readArgs() {
        // Returns without assigning any argument when the intent has no extras.
        val args = intent?.extras ?: return
        // Each !! throws if its extra is missing.
        country = args.getParcelable<Country>("ARG_COUNTRY")!!
        phoneNumber = args.getString("ARG_PHONE_NUMBER")!!
        otpToken = args.getString("ARG_OTP_TOKEN")!!
        // getInt returns 0 for a missing key, so an absent mode reads as MODE_NEW.
        val phoneLoginModeIndex = args.getInt("ARG_PHONE_LOGIN_MODE")
        loginMode = if(phoneLoginModeIndex == 0) {
            PhoneLoginMode.MODE_NEW
        } else {
            PhoneLoginMode.MODE_EDIT
        }
    }


    /**
     * Each switch to PLAYING shows the preview and fades its alpha from 0 to 1 over 400 ms. Every
     * other state is ignored.
     */
    override fun onStateChanged(state: VideoPlayer.PlayerState?) {
        when (state) {
            VideoPlayer.PlayerState.PLAYING -> {
                binding.belivePlayerPreview.visible()
                binding.belivePlayerPreview.alpha = 0f
                binding.belivePlayerPreview.animate()
                    .alpha(1f)
                    .setDuration(400)
                    .start()
            }
            else -> {
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive fullscreen with hidden navigation bar
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * This callback and the ones below must exist to satisfy PlayerListener, and this screen does
     * nothing with them.
     */
    override fun onBufferProgress(
        bufferPosition: Long,
        bufferedPercent: Int,
        buffer: Long
    ) {

    }

    override fun onProgress(
        position: Long,
        bufferedPercent: Int,
        duration: Long,
        adEventType: Int
    ) {

    }

    override fun onError(error: PlaybackError?) {

    }

    override fun onPositionDiscontinuity() {

    }

    override fun onRenderedFirstFrame() {

    }
}

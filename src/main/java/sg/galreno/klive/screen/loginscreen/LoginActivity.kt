/*
 * Runs the log-in screen: onCreate inflates the view binding, asks the system UI listener to watch
 * for visibility changes, reads the guest flag, preselects the first country and gives the six
 * tappable views the same click listener type, told apart by an index. It also starts a looping
 * background video player and attaches three result observers to the view model. A WeChat code can
 * arrive in the launch intent or later through onNewIntent, and both go through handleWeChatCode.
 * A Google sign-in result comes back through onActivityResult and continues in loginWithSns. The
 * player is created in onCreate, paused in onPause and released in onDestroy.
 */
package sg.galreno.klive.screen.loginscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.liveData
import app.config3.BeliveConfig
import app.country.CountryPickerDialog
import app.data.SwitchRunnable
import app.login.LoginClickListener
import app.login.LoginResultObserver
import app.login.LoginViewModel
import app.login.SocialLoginCoroutine
import app.login.SystemUiVisibilityListener
import app.login.getAccessTokenWechat
import app.login2.SnsLoginManager
import app.login2.visible
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import app.result.Result
import com.knockknock.live.databinding.ActivityLoginBinding
import playback.StreamPlayer as BelivePlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

/**
 * The log-in screen: a phone number (a known one goes on to its password, a new one to an SMS
 * code and sign-up) or a social account (Facebook, Google, WeChat, Apple).
 */
class LoginActivity : BaseDrMaviActivity(), PlayerListener {

    /**
     * Koin supplies the view model lazily, on first access, scoped to this activity.
     */
    val viewModel: LoginViewModel by viewModel()

    lateinit var binding: ActivityLoginBinding
    /**
     * Set in onCreate, and onPause and onDestroy call it unguarded, so they rely on onCreate
     * having got that far.
     */
    lateinit var belivePlayer: VideoPlayer

    @JvmField
    var countryPickerDialog: CountryPickerDialog? = null

    /**
     * Null until selectCountry runs, and it stays null when the view model offers no countries.
     */
    @JvmField
    var selectedCountry: Country? = null

    var isFromGuest = false

    @JvmField
    val immersiveModeRunnable: Runnable = SwitchRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        isFromGuest = intent.getBooleanExtra("ARG_PARAMS_IS_REQUEST_FROM_GUEST", false)

        // Only the first country is preselected; an empty list leaves both the field and the code
        // label untouched.
        viewModel.getCountries().firstOrNull()?.let { selectCountry(it) }
        // The index is all that tells these six listeners apart, so each view keeps a distinct one
        // (0 to 5).
        binding.btnFacebook.setOnClickListener(LoginClickListener(this, 0))
        binding.btnGoogle.setOnClickListener(LoginClickListener(this, 1))
        binding.btnWechat.setOnClickListener(LoginClickListener(this, 2))
        binding.btnApple.setOnClickListener(LoginClickListener(this, 3))
        binding.tvCountryCode.setOnClickListener(LoginClickListener(this, 4))
        binding.btnContinue.setOnClickListener(LoginClickListener(this, 5))

        // The player is built, initialised, set to loop and attached here, but it gets no source
        // until playBackgroundVideo runs.
        belivePlayer = BelivePlayer(this)
        belivePlayer.init()
        belivePlayer.setLooping(true)
        belivePlayer.setBlsListener(this)
        belivePlayer.attachView(binding.belivePlayerPreview, false, false)

        // The same observer class serves three streams, told apart by the index 0, 1 and 2.
        viewModel.accessTokenResult.observe(this, LoginResultObserver(this, 0))
        viewModel.userInfoResult.observe(this, LoginResultObserver(this, 1))
        viewModel.getVideoLogin().observe(this, LoginResultObserver(this, 2))
        // Covers a WeChat code that arrives in the intent that created the activity; later codes
        // come through onNewIntent.
        handleWeChatCode(intent)
    }

    /** WXEntryActivity brings the code of a WeChat sign-in back here. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleWeChatCode(intent)
    }

    private fun handleWeChatCode(intent: Intent?) {
        // An intent without the code extra, or a null intent, does nothing.
        val code = intent?.getStringExtra("ARG_PARAMS_WECHAT_CODE") ?: return
        viewModel.getAccessTokenWechat(code, BeliveConfig.getInstance().wechatAppId, BeliveConfig.getInstance().wechatAppSecret)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9009 is the request code handled as a Google sign-in result; a null parse result ends
        // here without a log-in.
        if (requestCode == 9009) {
            SnsLoginManager.parseGoogleLoginResult(data)?.let { loginWithSns(it) }
        } else {
            // Every other request code goes to the SNS manager's callback manager, and only when
            // one exists.
            SnsLoginManager.callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        belivePlayer.pause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while the activity is still intact.
        belivePlayer.release()
        super.onDestroy()
    }

    /**
     * Surrounding spaces are trimmed, so " 91234567 " gives "91234567".
     */
    fun getPhoneNumber(): String = binding.edtPhoneNumber.text.toString().trim()

    /**
     * Keeps the stored country and the shown dialing code in step; every country change should go
     * through here.
     */
    fun selectCountry(country: Country) {
        selectedCountry = country
        binding.tvCountryCode.text = country.dialingCode
    }

    fun showMessage(message: String, length: Int) = showSnackbar(message, length)

    fun showError(message: String) = showErrorDialog(message)

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    fun showErrorDialog(message: String) {
        showPopup1Option(message = message)
    }

    /** Logs in with a social account's profile; the server answers 652 for one not signed up yet. */
    fun loginWithSns(model: SnsLoginRequestModel) {
        // The liveData builder starts SocialLoginCoroutine only once it is observed with this
        // lifecycle, passing its own scope as the emitter; ResultHandler also gets the request
        // model, so the response can be matched to the account used.
        liveData<Result<LoginResponseModel>> { SocialLoginCoroutine(model, this@LoginActivity, viewModel)(this) }
            .observe(this, ResultHandler(this, model))
    }

    /** Plays the server's log-in video, or the bundled one when there is none. */
    fun playBackgroundVideo(url: String?) {
        // A null url, or no proxy available, leaves proxyUrl null and selects the bundled asset;
        // otherwise playback goes through the cache proxy's URL for the given url.
        val proxyUrl = url?.let { KLiveApplication.ProxyCacheHolder.getProxy(this)?.getProxyUrl(it) }
        belivePlayer.setDataSource(proxyUrl ?: "assets:///video/mv_bg_login.mp4")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applied on every focus gain, so full-screen flags cleared while the window was
            // out of focus are set again.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun onStateChanged(state: VideoPlayer.PlayerState?) {
        // The preview is only made visible once the player reports PLAYING, and no other state
        // hides it again.
        if (state == VideoPlayer.PlayerState.PLAYING) binding.belivePlayerPreview.visible()
    }

    /**
     * The other player callbacks are deliberately empty.
     */
    override fun onBufferProgress(percentComplete: Long, percentBuffered: Int, duration: Long) {}

    override fun onProgress(startPosition: Long, startOffset: Int, duration: Long, endOffset: Int) {}

    override fun onError(error: PlaybackError?) {}

    override fun onPositionDiscontinuity() {}

    override fun onRenderedFirstFrame() {}
}

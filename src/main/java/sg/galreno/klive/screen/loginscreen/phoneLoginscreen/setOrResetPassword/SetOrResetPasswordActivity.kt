/*
 * Collects and confirms a new password after a phone number has been verified by one-time code,
 * either for sign-up or for a password reset, with a looping video behind the form. createIntent
 * packs the country, phone number, code token, code text and mode into extras, and onCreate reads
 * them back before it picks the toolbar title and button label by mode. onCreate also builds the
 * binding from views looked up by hand and gives the three buttons one shared click listener type.
 * Each onResume builds a new background player and observes the view model's video data, and each
 * onPause releases that player. When playback starts, the video preview fades in.
 */
package sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dispatch.ActivityActionRunnable
import app.dispatch.PasswordResultObserver
import app.dispatch.PasswordVisibilityClickListener
import app.dispatch.ResetPasswordBackAction
import app.dispatch.SetOrResetPasswordViewModel
import app.login2.makeVisible
import app.player.VideoPlayer
import app.ui.binding.LiveRoomBinding
import app.player.PlaybackError
import app.player.PlayerListener
import app.login.SystemUiVisibilityListener
import playback.StreamPlayer as DefaultVideoPlayer
import com.knockknock.live.R
import util.DimensionUtils
import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode
import sg.galreno.lib.streaming.model.Country

class SetOrResetPasswordActivity : BaseDrMaviActivity(), PlayerListener {

    companion object {
        private const val ARG_COUNTRY = "ARG_COUNTRY"
        private const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"
        private const val ARG_PHONE_LOGIN_MODE = "ARG_PHONE_LOGIN_MODE"
        private const val ARG_OTP_TOKEN = "ARG_OTP_TOKEN"
        private const val ARG_OTP_SMS = "ARG_OTP_SMS"

        private const val DEFAULT_VIDEO_PATH = "assets:///video/mv_bg_login.mp4"

        /** Read by the screen's click listener and result observer. */
        const val defaultMode = 0

        /**
         * Stores the login mode as its enum ordinal, which onCreate turns back into a mode. All
         * five extras must be present, because onCreate dereferences each of them with !!.
         */
        fun createIntent(
            context: Context,
            country: Country,
            phoneNumber: String,
            otpToken: String,
            otpSms: String,
            loginMode: PhoneLoginMode
        ): Intent {

            val intent = Intent(context, SetOrResetPasswordActivity::class.java)
            intent.putExtras(Bundle().apply {
                putParcelable(ARG_COUNTRY, country)
                putString(ARG_PHONE_NUMBER, phoneNumber)
                putString(ARG_OTP_TOKEN, otpToken)
                putString(ARG_OTP_SMS, otpSms)
                putInt(ARG_PHONE_LOGIN_MODE, loginMode.ordinal)
            })

            return intent
        }
    }
    
    val viewModel: SetOrResetPasswordViewModel by viewModel()
    
    @JvmField
    val pendingTask: Runnable = ActivityActionRunnable(this)

    lateinit var binding: LiveRoomBinding

    lateinit var belivePlayer: VideoPlayer
    
    lateinit var country: Country
    lateinit var phoneNumber: String
    lateinit var otpToken: String
    lateinit var otpSms: String
    lateinit var loginMode: PhoneLoginMode

    /**
     * the method to trigger when user clicks onto show / hide password
     * logic
     *     - if input type = password, switch to text
     *     - and vice versa
     */
    fun togglePasswordVisibility(source: ImageButton, edtPassword: EditText) {
        // The selected state is flipped first, so the branch below acts on the new state.
        source.isSelected = !source.isSelected
        if (source.isSelected) {
            edtPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            edtPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Setting inputType can move the caret, so it is put back at the end of the text. This
        // only happens when the field has focus and holds text. With an empty field there is
        // nothing to move.
        if (edtPassword.isFocused && edtPassword.text.isNotEmpty()) {
            edtPassword.setSelection(edtPassword.text.length)
        }
    }

    fun showError(message: String?) {
        var error = message
        // A null message falls back to the general error string, so the !! below cannot throw.
        if (error == null) {
            error = getString(R.string.bls_message_error_general)
        }
        showPopup1Option("Error", error!!)
    }

    fun loadBackgroundVideo(videoUrl: String?) {
        val dataSource = videoUrl?.let { KLiveApplication.ProxyCacheHolder.getProxy(this)?.getProxyUrl(it) } ?: DEFAULT_VIDEO_PATH
        belivePlayer.setDataSource(dataSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // each required child view is looked up by id; a missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_set_or_reset_password, null, false)
        val belivePlayerPreview = ViewBindings.findChildViewById<BelivePlayerPreview>(view, R.id.belivePlayerPreview)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.belivePlayerPreview))
        val btnCreateOrReset = ViewBindings.findChildViewById<TextView>(view, R.id.btnCreateOrReset)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnCreateOrReset))
        val btnShowOrHidePassword = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnShowOrHidePassword)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnShowOrHidePassword))
        val btnShowOrHideRepeatPassword = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnShowOrHideRepeatPassword)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnShowOrHideRepeatPassword))
        val edtPassword = ViewBindings.findChildViewById<EditText>(view, R.id.edtPassword)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edtPassword))
        val edtRePassword = ViewBindings.findChildViewById<EditText>(view, R.id.edtRePassword)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edtRePassword))
        val imgLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.imgLogo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgLogo))
        // The inflated root is cast straight to ConstraintLayout. It is passed twice to the
        // binding, once as its root and once as rootView, which onCreate later uses for layout
        // adjustment and the gradient.
        val rootLayout = view as ConstraintLayout
        val toolbar = ViewBindings.findChildViewById<CustomToolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val tvTermsOfServices = ViewBindings.findChildViewById<TextView>(view, R.id.tvTermsOfServices)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTermsOfServices))
        val vgPassword = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgPassword)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vgPassword))

        binding = LiveRoomBinding(
            rootLayout, belivePlayerPreview, btnCreateOrReset, btnShowOrHidePassword,
            btnShowOrHideRepeatPassword, edtPassword, edtRePassword, imgLogo, rootLayout,
            toolbar, tvTermsOfServices, vgPassword
        )
        setContentView(binding.root)
        
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))

        DimensionUtils.adjustRootLayout(binding.rootView)

        // If the intent has no extras, the lateinit fields stay unset and reading loginMode on the
        // next step throws. A missing individual extra fails sooner, at its !!.
        intent?.extras?.let {
            country = it.getParcelable<Country>(ARG_COUNTRY)!!
            phoneNumber = it.getString(ARG_PHONE_NUMBER)!!
            otpToken = it.getString(ARG_OTP_TOKEN)!!
            otpSms = it.getString(ARG_OTP_SMS)!!
            // Any stored ordinal other than 0 becomes MODE_EDIT. This matches createIntent only
            // while MODE_NEW is the enum's first constant; for example, ordinal 1 or 2 both decode
            // to MODE_EDIT.
            loginMode = if (it.getInt(ARG_PHONE_LOGIN_MODE) == 0) PhoneLoginMode.MODE_NEW else PhoneLoginMode.MODE_EDIT
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        
        // Only MODE_NEW shows the sign-up title; every other mode shows the forgot-password title.
        // The button label below splits the same way.
        val titleResourceId = when (loginMode) {
            PhoneLoginMode.MODE_NEW -> R.string.bls_title_sign_up_step3
            else -> R.string.bls_title_forgot_password_step3
        }

        binding.toolbar.apply {
            setCenterTitleAligned(getString(titleResourceId), ContextCompat.getColor(this@SetOrResetPasswordActivity, R.color.bls_color_login_title))
            setLeftActionIconTinted(R.drawable.ic_toolbar_back, -1, ResetPasswordBackAction(this@SetOrResetPasswordActivity))
        }

        if (loginMode == PhoneLoginMode.MODE_NEW) {
            binding.btnCreateOrReset.text = (getString(R.string.bls_label_next))
        } else {
            binding.btnCreateOrReset.text = getString(R.string.bls_title_reset_new_password)
        }

        // All three buttons share one listener class. The second argument (0, 1 or 2) is the only
        // thing that tells the instances apart.
        binding.btnShowOrHidePassword.setOnClickListener(PasswordVisibilityClickListener(this, 0))
        // LinkMovementMethod is what makes the links in the terms text respond to taps.
        binding.tvTermsOfServices.movementMethod = LinkMovementMethod.getInstance()
        binding.btnShowOrHideRepeatPassword.setOnClickListener(PasswordVisibilityClickListener(this, 1))
        binding.btnCreateOrReset.setOnClickListener(PasswordVisibilityClickListener(this, 2))

        initGradientBackground(binding.rootView)
        
    }

    /**
     * The player is released on every pause because onResume creates a fresh one each time.
     * Without this, every pause and resume cycle would leave another player holding resources.
     */
    override fun onPause() {
        belivePlayer.release()
        super.onPause()
    }

    override fun onResume() {
        // setup background video
        belivePlayer = DefaultVideoPlayer(this).apply {
            init()
            setLooping(true)
            setBlsListener(this@SetOrResetPasswordActivity)
            attachView(binding.belivePlayerPreview, false, false)
        }

        binding.belivePlayerPreview.setResizeMode(4)

        // Registered with this activity as lifecycle owner, so the observer only receives values
        // while the activity is at least started.
        viewModel.getVideoLogin().observe(this,
            PasswordResultObserver(this, 0)
        )
        
        super.onResume()
    }

    /**
     * Only PLAYING is handled. The preview is made visible with alpha 0 and then faded to full
     * opacity over 400 ms, so it appears without a jump. Every other state leaves the view as it
     * is.
     */
    override fun onStateChanged(state: VideoPlayer.PlayerState?) {
        when (state) {
            VideoPlayer.PlayerState.PLAYING -> {
                binding.belivePlayerPreview.makeVisible()
                binding.belivePlayerPreview.alpha = 0f
                binding.belivePlayerPreview.animate()
                        .alpha(1f)
                        .setDuration(400L)
                        .start()
            }
            else -> {}
        }
    }

    override fun onError(error: PlaybackError?) {}

    override fun onProgress(
        position: Long,
        bufferedPercent: Int,
        duration: Long,
        playingBufferSize: Int
    ) {
    }

    override fun onBufferProgress(position: Long, bufferedPercent: Int, duration: Long) {}

    override fun onPositionDiscontinuity() {}

    override fun onRenderedFirstFrame() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The fullscreen and hidden-navigation flags are applied again each time the window
            // gains focus, so the immersive layout comes back after focus returns to this window.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

}

/*
 * Registers an account from login data that an earlier screen put in the intent. The login type
 * extra decides whether that data is read as a phone or a social request, and its id or display
 * name becomes the subtitle. The form views are gathered into an EditPanelBinding by hand. Every
 * tap goes to RegistrationClickListener with a mode number, and sign-up state is kept in this
 * activity's public fields. Server replies come through RegistrationResultObserver: mode 0 for the
 * suggested user name and mode 2 for the auto-follow after success.
 */
package sg.galreno.klive.screen.registrationScreen

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.country.CountryPickerDialog
import app.registration.listeners.FetchAdvertisingIdJob
import app.registration.listeners.RegistrationClickListener
import app.registration.listeners.RegistrationResultObserver
import app.registration.listeners.RegistrationViewModel
import app.registration.listeners.UserIdWatcher
import app.ui.binding.EditPanelBinding
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import com.knockknock.live.databinding.ActivityPhoneLoginBinding.find
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.core.view.CompoundDrawableEditText
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.RegistrationResponseModel
import sg.galreno.lib.streaming.model.request.BaseLoginRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

/**
 * Signs a new account up, after a verified phone number and password or a social log-in the server
 * did not know: a free user name (checked as it is typed, with a suggestion to start from), the
 * country, an optional avatar and referral code. The new account then follows the official ones.
 */
class RegistrationActivity : BaseDrMaviActivity() {

    val viewModel: RegistrationViewModel by viewModel()

    lateinit var binding: EditPanelBinding

    /**
     * onCreate sets exactly one of these two, chosen by the login type extra.
     */
    @JvmField var phoneLoginRequest: PhoneLoginRequestModel? = null
    @JvmField var snsLoginRequest: SnsLoginRequestModel? = null
    @JvmField var countryPickerDialog: CountryPickerDialog? = null
    /**
     * Null until a country comes from the extra or a pick; selectCountry also shows its name.
     */
    @JvmField var selectedCountry: Country? = null
    @JvmField var avatarUri: Uri? = null
    @JvmField var pushToken: String? = null
    /** The advertising id the sign-up requests carry: FetchAdvertisingIdJob sets it, the click listener reads it as installReferrer. */
    @JvmField var installReferrer = ""
    /**
     * Reads and writes the same storage as installReferrer under a second name, so writing one
     * changes the other.
     */
    var advertisingId: String
        get() = installReferrer
        set(value) { installReferrer = value }
    @JvmField var retryCount = 2
    @JvmField var showPermissionRationale = true
    /**
     * showError sets this back to false and disables labelTwo at the same time.
     */
    var usernameAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the binding can be built from its children before
        // setContentView.
        val root = layoutInflater.inflate(R.layout.activity_registration, null, false) as ConstraintLayout
        binding = EditPanelBinding(
            root, find<TextView>(root, R.id.tvTitle), find<View>(root, R.id.dividerTop), find<View>(root, R.id.dividerBottom),
            find<View>(root, R.id.vgAvatar), find<TextView>(root, R.id.tvSubtitle), find<CompoundDrawableEditText>(root, R.id.edtReferralCode),
            find<CompoundDrawableEditText>(root, R.id.edtUsername), find<ImageView>(root, R.id.ivCamera), find<ShapeableImageView>(root, R.id.ivAvatar),
            find<ImageView>(root, R.id.ivUsernameState), find<ConstraintLayout>(root, R.id.contentLayout), find<CustomToolbar>(root, R.id.toolbar),
            find<TextView>(root, R.id.tvPaste), find<TextView>(root, R.id.tvCountry), find<TextView>(root, R.id.btnRegister), find<TextView>(root, R.id.tvScan)
        )
        setContentView(root)

        // Precondition: the extra must hold the request class matching the login type. The cast
        // below throws otherwise, including when the extra is missing.
        val request = intent.getParcelableExtra<BaseLoginRequestModel>("ARG_PARAMS_LOGIN_INFO")
        // A missing type extra reads as 0. Any value not equal to the phone value is treated as a
        // social login.
        if (intent.getIntExtra("ARG_PARAMS_LOGIN_TYPE", 0) == LoginType.LOGIN_FROM_PHONE.getValue()) {
            phoneLoginRequest = request as PhoneLoginRequestModel
            binding.subtitleView.text = request.beliveId
        } else {
            snsLoginRequest = request as SnsLoginRequestModel
            binding.subtitleView.text = request.displayName
        }
        // A country passed in is preselected; otherwise selectedCountry stays null until the user
        // picks one.
        intent.getParcelableExtra<Country>("ARG_PARAMS_COUNTRY_CODE")?.let { selectCountry(it) }
        // A deep link's referral code (DeepLinkHandler keeps it) fills the referral field.
        applyClipboardText(viewModel.preferenceStorage.referralCode)

        // Mode numbers tell the one listener class which control was tapped: 0 iconView, 1
        // labelOne (the country), 2 labelTwo, 3 labelThree, 4 captionView.
        binding.iconView.setOnClickListener(RegistrationClickListener(this, 0))
        (binding.labelOne as TextView).setOnClickListener(RegistrationClickListener(this, 1))
        (binding.labelTwo as TextView).setOnClickListener(RegistrationClickListener(this, 2))
        (binding.labelThree as TextView).setOnClickListener(RegistrationClickListener(this, 3))
        binding.captionView.setOnClickListener(RegistrationClickListener(this, 4))

        // A social sign-up seeds the suggestion with its user name, while a phone sign-up asks
        // with an empty string.
        viewModel.getSuggestedUsername(snsLoginRequest?.userName.orEmpty()).observe(this, RegistrationResultObserver(this, 0))
        // Both jobs run on lifecycleScope, so they are cancelled when the activity is destroyed.
        lifecycleScope.launch { UserIdWatcher(this@RegistrationActivity).start() }
        // Fills installReferrer in the background; a sign-up sent before this finishes carries the
        // empty default.
        lifecycleScope.launch { FetchAdvertisingIdJob(this@RegistrationActivity)() }
    }

    /** The QR scanner (request 1) reads a referral code. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 is used. A null or blank SCAN_RESULT leaves
        // the field as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) applyClipboardText(data?.getStringExtra("SCAN_RESULT"))
    }

    fun selectCountry(country: Country) {
        selectedCountry = country
        (binding.labelOne as TextView).text = country.name
    }

    fun applyClipboardText(text: String?) {
        // Trims the text before setting it, for example " AB12 " becomes "AB12". Null or blank
        // text keeps the current field content, so a missing stored referral code changes nothing.
        if (!text.isNullOrBlank()) (binding.inputFieldTwo as CompoundDrawableEditText).setText(text.trim())
    }

    /**
     * Manufacturer and model joined by one space, for example "Acme X1".
     */
    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun showUsernameAvailable() {
        (binding.labelTwo as TextView).isEnabled = true
    }

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    /**
     * Marks the name as unavailable, disables labelTwo and shows the message as the error of
     * inputFieldThree. A null message clears that error.
     */
    fun showError(message: String?) {
        usernameAvailable = false
        (binding.labelTwo as TextView).isEnabled = false
        (binding.inputFieldThree as CompoundDrawableEditText).error = message
    }

    /** Keeps the new session, then has the account follow the official ones before home opens. */
    fun onRegistrationSuccess(response: RegistrationResponseModel, loginType: Int) {
        // The session and the user are stored first, and the auto-follow request is started only
        // after that.
        viewModel.saveTokens(response.accessToken, response.refreshToken)
        viewModel.saveUserModel(response.userInfo, null)
        retry()
    }

    /** Asks the server to auto-follow again; RegistrationResultObserver counts the tries. */
    fun retry() {
        // Each call observes a new LiveData with a new observer, and earlier observers stay
        // attached to theirs.
        viewModel.autoFollow().observe(this, RegistrationResultObserver(this, 2))
    }
}

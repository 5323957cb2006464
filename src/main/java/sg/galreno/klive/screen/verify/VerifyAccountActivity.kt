/*
 * Each request goes through observe, which attaches a VerifyObserver with a mode number to the
 * request's LiveData: 0 Payoneer status, 1 phone verify, 2 registration link, 3 e-mail verify, 4
 * phone code request, 5 e-mail code request. The OTP tokens and the registration link are public
 * vars that are read but never assigned in this class. selectedTab chooses whether the e-mail
 * group or the phone group is visible. Verifying either channel reloads the Payoneer status with
 * delayFirst set to true.
 */
package sg.galreno.klive.screen.verify

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.result.Result
import app.ui.binding.VerifyAccountBinding
import app.verify.BackPressedAction
import app.verify.ConfirmFieldWatcher
import app.verify.EditPaddingLayoutListener
import app.verify.EmailOtpRequestCoroutine
import app.verify.EmailOtpWatcher
import app.verify.EmailResendCountdown
import app.verify.PayoneerRegistrationLinkCoroutine
import app.verify.PayoneerStatusCoroutine
import app.verify.PhoneOtpRequestCoroutine
import app.verify.PhoneOtpWatcher
import app.verify.PhoneResendCountdown
import app.verify.SecondaryFieldWatcher
import app.verify.VerifyAccountViewModel
import app.verify.VerifyEmailCoroutine
import app.verify.VerifyObserver
import app.verify.VerifyPhoneAction
import app.verify.VerifyTabListener
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.VerificationEmailOtpRequest
import sg.galreno.lib.streaming.model.VerificationPhoneOtpRequest
import sg.galreno.lib.streaming.model.VerificationRequest

/**
 * Verifies the account by an e-mail or a phone code, then links a Payoneer account for payouts;
 * three steps show how far the account has come.
 */
class VerifyAccountActivity : BaseDrMaviActivity() {

    val viewModel: VerifyAccountViewModel by viewModel()

    lateinit var binding: VerifyAccountBinding

    /** 0 e-mail, 1 phone. */
    var selectedTab = 0
    /**
     * Must be set before its verify button is pressed: that click reads it with !! and throws
     * while it is still null.
     */
    var emailOtpToken: String? = null
    var phoneOtpToken: String? = null
    /**
     * Hold the last launched countdowns; startEmailCountdown and startPhoneCountdown overwrite
     * them on each call.
     */
    var emailCountdown: Job? = null
    var phoneCountdown: Job? = null
    /**
     * Null until loaded; while it is null, the connect button does nothing.
     */
    var payoneerRegistrationLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setCenterTitleAligned(getString(R.string.auth_verify_account), Color.BLACK)
        binding.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.BLACK, BackPressedAction(this))

        binding.edtEmail.addTextChangedListener(EmailOtpWatcher(binding, this))
        binding.edtEmailCode.addTextChangedListener(ConfirmFieldWatcher(binding, this))
        binding.edtPhone.addTextChangedListener(PhoneOtpWatcher(binding, this))
        binding.edtPhoneCode.addTextChangedListener(SecondaryFieldWatcher(binding, this))
        binding.btnSendOtpEmail.addOnLayoutChangeListener(EditPaddingLayoutListener(binding))
        // Fills in the phone field only if the profile LiveData already holds a value during
        // onCreate; a later update is not applied here.
        viewModel.userProfileLiveData.value?.phone?.let { binding.edtPhone.setText(it) }

        binding.txtVerifyMethod.setOnClickListener {
            val items = listOf<CharSequence>(getString(R.string.auth_verify_by_email), getString(R.string.auth_verify_by_phone))
            // The current tab is passed as the selected item, and the item order matches it: 0 is
            // e-mail, 1 is phone.
            BottomSheetSpinner.newInstance(null, items, selectedTab, VerifyTabListener(this)).show(supportFragmentManager)
        }
        binding.btnSendOtpEmail.setOnClickListener {
            // The e-mail is read and trimmed when the button is pressed, so leading and trailing
            // spaces are never sent.
            observe(5, liveData<Result<*>> { EmailOtpRequestCoroutine(viewModel, VerificationEmailOtpRequest(binding.edtEmail.text.toString().trim()))(this) })
        }
        binding.btnVerifyEmail.setOnClickListener {
            // Built outside the liveData block, so the request carries the code shown at the
            // moment of the click.
            val request = VerificationRequest(emailOtpToken!!, binding.edtEmailCode.text.toString().trim())
            observe(3, liveData<Result<*>> { VerifyEmailCoroutine(viewModel, request)(this) })
        }
        binding.btnSendOtpPhone.setOnClickListener {
            val user = viewModel.userProfileLiveData.value
            // A missing profile, country code or prefix becomes an empty string instead of null.
            val request = VerificationPhoneOtpRequest(user?.countryCode.orEmpty(), binding.edtPhone.text.toString().trim(), user?.phoneCountryPrefix.orEmpty())
            observe(4, liveData<Result<*>> { PhoneOtpRequestCoroutine(viewModel, request)(this) })
        }
        binding.btnVerifyPhone.setOnClickListener {
            val request = VerificationRequest(phoneOtpToken!!, binding.edtPhoneCode.text.toString().trim())
            observe(1, liveData<Result<Any>> { VerifyPhoneAction(viewModel, request)(this) })
        }
        binding.btnConnectPayoneer.setOnClickListener {
            payoneerRegistrationLink?.let { viewModel.openWebPage(this, it) }
        }
        showSelectedTab()
        // The first status load uses delayFirst false; the verified callbacks reload it with true.
        loadPayoneerStatus(false)
    }

    /**
     * Each call adds a new observer to the given LiveData, tied to this activity's lifecycle.
     */
    private fun observe(mode: Int, liveData: androidx.lifecycle.LiveData<*>) = liveData.observe(this, VerifyObserver(this, mode))

    private fun loadPayoneerStatus(delayFirst: Boolean) {
        observe(0, liveData<Result<*>> { PayoneerStatusCoroutine(delayFirst, viewModel).run(this) })
    }

    fun loadPayoneerRegistrationLink() {
        observe(2, liveData<Result<*>> { PayoneerRegistrationLinkCoroutine(viewModel, false)(this) })
    }

    fun showSelectedTab() {
        // Every tab value other than 0 counts as phone, so the label and the visible group always
        // match.
        binding.txtVerifyMethod.text = getString(if (selectedTab == 0) R.string.auth_verify_by_email else R.string.auth_verify_by_phone)
        binding.groupEmail.isVisible = selectedTab == 0
        binding.groupPhone.isVisible = selectedTab != 0
    }

    fun showPayoneerConnect(show: Boolean) {
        binding.btnConnectPayoneer.isVisible = show
    }

    fun startEmailCountdown() {
        // Launched in lifecycleScope, so the countdown is cancelled when the activity is
        // destroyed.
        emailCountdown = lifecycleScope.launch { EmailResendCountdown(this@VerifyAccountActivity).run() }
    }

    fun startPhoneCountdown() {
        phoneCountdown = lifecycleScope.launch { PhoneResendCountdown(this@VerifyAccountActivity).run() }
    }

    fun onEmailVerified() {
        // Disables the e-mail code field and its button and labels the button verified; the phone
        // side stays usable.
        binding.edtEmailCode.isEnabled = false
        binding.btnVerifyEmail.isEnabled = false
        binding.btnVerifyEmail.text = getString(R.string.auth_verified)
        loadPayoneerStatus(true)
    }

    fun onPhoneVerified() {
        binding.edtPhoneCode.isEnabled = false
        binding.btnVerifyPhone.isEnabled = false
        binding.btnVerifyPhone.text = getString(R.string.auth_verified)
        loadPayoneerStatus(true)
    }
}

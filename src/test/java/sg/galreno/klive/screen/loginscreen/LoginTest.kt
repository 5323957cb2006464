/*
 * Drives the log-in screens end to end on the running app. Every test but the last one starts from
 * Screens.launch and expects the log-in screen. Each step types into fields, clicks, then takes
 * the intent the screen started through nextScreen and builds that activity with start. Accounts
 * are put into the backend store before the screens run, and outcomes are checked against that
 * store and the Koin-provided PreferenceStorage. The looper is paused, so queued work runs only
 * when click or waitFor idles it. Koin is stopped after every test so the next app start can begin
 * it again.
 */
package sg.galreno.klive.screen.loginscreen

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserInfo
import app.login.LoginSnsErrorCallback
import sg.galreno.lib.streaming.model.LoginType
import android.view.View
import android.widget.EditText
import com.knockknock.live.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.loginscreen.Screens.click
import sg.galreno.klive.screen.loginscreen.Screens.nextScreen
import sg.galreno.klive.screen.loginscreen.Screens.start
import sg.galreno.klive.screen.loginscreen.Screens.type
import sg.galreno.klive.screen.loginscreen.Screens.waitFor
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity
import sg.galreno.lib.streaming.data.PreferenceStorage
import org.koin.core.context.GlobalContext

/** Log-in on the running app: from the launcher through the log-in screens to Home. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {
    /**
     * A getter, not a stored value, so every use reads whichever server StartSettings holds at
     * that moment.
     */
    private val store get() = StartSettings.server.store

    /**
     * Koin's context is global and refuses a second start while one is running, so every test's
     * app start needs the previous one stopped.
     */
    @After
    fun tearDown() = stopKoin()

    /** Registers [phone] on the stand-in with the password as this install's log-in screen sends it. */
    private fun account(login: LoginActivity, phone: String, password: String) {
        // The prefix comes from the country the log-in screen has selected, so the account sits
        // under the same prefix the screen later searches with; the !! fails the test if no
        // country is chosen yet.
        val prefix = login.selectedCountry!!.dialingCodeWithoutPlusSign
        // The token from requestOtp and the code the store then holds for this phone are sent as a
        // matching pair; the user name becomes "u" plus the number, e.g. "u81230001".
        val otp = store.requestOtp(phone)
        store.register(mapOf("beliveId" to phone, "phoneCountryPrefix" to prefix, "userName" to "u$phone",
            "password" to login.viewModel.encrypt(password, login), "otpToken" to otp, "otp" to store.lastSmsCode(phone)!!))
    }

    @Test
    fun theLogInScreenPlaysTheBundledVideoWhenTheServerHasNone() {
        val login = Screens.launch() as LoginActivity
        // takeIf turns a hidden preview into null, which waitFor treats as not yet done and keeps
        // idling.
        waitFor("the background video playing") { login.binding.belivePlayerPreview.takeIf { it.isShown } }
    }

    @Test
    fun aKnownNumberLogsInWithItsPasswordAndHomeOpens() {
        val login = Screens.launch() as LoginActivity
        // The account must exist before Continue is clicked, since that click decides between the
        // password screen and the SMS screen.
        account(login, "81230001", "secret1")
        type(login, R.id.edtPhoneNumber, "81230001")
        click(login, R.id.btnContinue)
        // nextScreen waits for the intent the Continue click started, and start builds and idles
        // the activity it names.
        val phoneLogin = start(nextScreen(login))
        assertEquals(PhoneLoginActivity::class.java, phoneLogin.javaClass)

        type(phoneLogin, R.id.actionButton, "secret1")
        click(phoneLogin, R.id.btnLogin)
        // Home is not started; only the class named by its intent is compared.
        assertEquals(HomeActivity::class.java.name, nextScreen(phoneLogin).component!!.className)
        // A stored access token shows that the log-in saved its session, not merely that Home was
        // asked for.
        assertNotNull(GlobalContext.get().get<PreferenceStorage>().accessToken)
    }

    @Test
    fun aNewNumberSignsUpWithTheSmsCodeAPasswordAndAFreeUserName() {
        val login = Screens.launch() as LoginActivity
        // This number is never registered, so Continue leads to SMS verification instead of the
        // password screen.
        type(login, R.id.edtPhoneNumber, "81230002")
        click(login, R.id.btnContinue)
        val sms = start(nextScreen(login)) as SmsOtpVerificationActivity
        // The screen asks for a code of its own and keeps that code's token.
        val firstToken = sms.intent.getStringExtra("ARG_OTP_TOKEN")
        // Reading lastSmsCode before the screen's own request returns could give the earlier code,
        // which does not belong to the token the screen now holds.
        waitFor("new code") { sms.otpToken.takeIf { it != firstToken } }
        // The code is read from what the store sent to this number; the !! fails if none was sent.
        type(sms, R.id.edtSmsOtp, store.lastSmsCode("81230002")!!)
        click(sms, R.id.btnNext)

        val password = start(nextScreen(sms))
        // After a correct code for a new number, the next screen sets a password rather than
        // logging in.
        assertEquals(SetOrResetPasswordActivity::class.java, password.javaClass)
        type(password, R.id.edtPassword, "secret1")
        type(password, R.id.edtRePassword, "secret1")
        click(password, R.id.btnCreateOrReset)

        val registration = start(nextScreen(password))
        assertEquals(RegistrationActivity::class.java, registration.javaClass)
        // The screen fills the field with a suggested name once the server's answer lands; the new name goes over it.
        waitFor("a free suggested name") { registration.findViewById<View>(R.id.btnRegister).isEnabled.takeIf { it } }
        type(registration, R.id.edtUsername, "newcomer")
        // The cast is needed because start returns a plain Activity; the check for the typed name
        // must come back before Register is clicked.
        waitFor("free user name") { (registration as RegistrationActivity).usernameAvailable.takeIf { it } }
        click(registration, R.id.btnRegister)
        assertEquals(HomeActivity::class.java.name, nextScreen(registration).component!!.className)
        // The account is looked up by the same prefix and number pair it was registered under.
        assertEquals("newcomer", store.findByPhone(login.selectedCountry!!.dialingCodeWithoutPlusSign, "81230002")!!.userName)
    }

    @Test
    fun aForgottenPasswordIsResetByTheSmsCodeAndTheNewOneLogsIn() {
        val login = Screens.launch() as LoginActivity
        account(login, "81230003", "secret1")
        type(login, R.id.edtPhoneNumber, "81230003")
        click(login, R.id.btnContinue)
        val phoneLogin = start(nextScreen(login))
        // From the password screen, Forgot Password leads to the same SMS verification screen that
        // sign-up uses.
        click(phoneLogin, R.id.btnForgotPassword)

        val sms = start(nextScreen(phoneLogin)) as SmsOtpVerificationActivity
        // The screen asks for a code of its own and keeps that code's token.
        val firstToken = sms.intent.getStringExtra("ARG_OTP_TOKEN")
        waitFor("new code") { sms.otpToken.takeIf { it != firstToken } }
        type(sms, R.id.edtSmsOtp, store.lastSmsCode("81230003")!!)
        click(sms, R.id.btnNext)
        val reset = start(nextScreen(sms))
        type(reset, R.id.edtPassword, "secret2")
        type(reset, R.id.edtRePassword, "secret2")
        click(reset, R.id.btnCreateOrReset)

        // After a reset, the flow returns to the password screen instead of going on to Home, so
        // the new password is tried there.
        val again = start(nextScreen(reset))
        assertEquals(PhoneLoginActivity::class.java, again.javaClass)
        type(again, R.id.actionButton, "secret2")
        click(again, R.id.btnLogin)
        assertEquals(HomeActivity::class.java.name, nextScreen(again).component!!.className)
    }

    @Test
    fun aSignedUpGoogleAccountLogsInFromTheGoogleButton() {
        val me = StartSettings.server.account("81230007", "googler")
        // The map links the login type's value plus "gg-77" to the existing user, making this
        // Google account a known one.
        StartSettings.server.auth.socialAccounts["${LoginType.LOGIN_FROM_GOOGLE.getValue()}:gg-77"] = me.userId
        val login = Screens.launch() as LoginActivity
        click(login, R.id.btnGoogle)
        val signIn = shadowOf(login).nextStartedActivityForResult
        // The assertion also removes the sign-in intent from the queue that nextScreen reads, so
        // nextScreen below returns the screen opened after the result.
        assertEquals(signIn.intent, shadowOf(login).nextStartedActivity)
        // Google's sign-in screen (a stand-in that only cancels) answers here with the chosen account.
        val account = GoogleSignInAccount("77", "id-token", "googler@mail.test", "Googler", null)
        // The result comes back to the request the log-in screen made, with the account stored
        // under "googleSignInAccount".
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertEquals(HomeActivity::class.java.name, nextScreen(login).component!!.className)
        // The cached user is the seeded one, so the Google id resolved to the existing account and
        // did not create a new one.
        assertEquals(me.userId, GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId)
    }

    @Test
    fun aNewAppleAccountSignsUpUnderItsNameWithItsAddressAsTheEmail() {
        val login = Screens.launch() as LoginActivity
        val apple = object : UserInfo {
            override val uid = "001234.apple"
            override val providerId = "apple.com"
            override val displayName: String? = "Amy Tan"
            override val email: String? = "amy@privaterelay.appleid.com"
        }
        // Firebase's answer to the Apple sign-in (its stand-in refuses one), handed to the log-in screen's callback.
        login.viewModel.firebaseUtil.notifyAppleLogin("apple-token", object : FirebaseUser() { override val providerData = listOf<UserInfo>(apple) }, LoginSnsErrorCallback(login))
        // No account is linked to this uid, so the flow opens registration instead of Home.
        val registration = start(nextScreen(login)) as RegistrationActivity
        assertEquals("Amy Tan", registration.binding.subtitleView.text.toString())
        assertEquals("amy@privaterelay.appleid.com", registration.snsLoginRequest!!.email)
    }

    @Test
    fun aNewGoogleAccountFromAReferralLinkSignsUpWithTheLinksCodeAndTheNameItChose() {
        (RuntimeEnvironment.getApplication() as KLiveApplication).deepLinkHandler.handleDeepLinkData(mapOf("referral" to "bob77"))
        val login = Screens.launch() as LoginActivity
        click(login, R.id.btnGoogle)
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(signIn.intent, shadowOf(login).nextStartedActivity)
        // No social account is seeded for this id, so the flow leads to sign-up.
        val account = GoogleSignInAccount("78", "id-token", "newgoogler@mail.test", "New Googler", null)
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        val registration = start(nextScreen(login)) as RegistrationActivity
        assertEquals("bob77", registration.findViewById<EditText>(R.id.edtReferralCode).text.toString())
        waitFor("a free suggested name") { registration.findViewById<View>(R.id.btnRegister).isEnabled.takeIf { it } }
        type(registration, R.id.edtUsername, "newgoogler")
        waitFor("free user name") { registration.usernameAvailable.takeIf { it } }
        click(registration, R.id.btnRegister)
        assertEquals(HomeActivity::class.java.name, nextScreen(registration).component!!.className)
        // After sign-up the key for "gg-78" leads to the new user's id, and that id is checked in
        // the store's accounts.
        val id = StartSettings.server.auth.socialAccounts["${LoginType.LOGIN_FROM_GOOGLE.getValue()}:gg-78"]
        assertEquals("newgoogler", store.accounts[id]!!.userName)
        assertEquals("bob77", store.accounts[id]!!.referredBy)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        val login = Screens.launch() as LoginActivity
        account(login, "81230004", "secret1")
        type(login, R.id.edtPhoneNumber, "81230004")
        click(login, R.id.btnContinue)
        val phoneLogin = start(nextScreen(login))
        type(phoneLogin, R.id.actionButton, "wrongpass")
        click(phoneLogin, R.id.btnLogin)
        // The screen may show its loading dialog again after the popup, so any shown dialog counts.
        waitFor("error popup") {
            // isShowing drops dialogs that were shown earlier and later dismissed; the text is
            // matched as a substring across all the dialog's text views, including ones not
            // currently shown.
            ShadowDialog.getShownDialogs().firstOrNull { d -> d.isShowing && Screens.texts(d.window!!.decorView, shownOnly = false).any { "password is wrong" in it } }
        }
        // No screen was started, so the refused log-in stayed on the password screen.
        assertNull(shadowOf(phoneLogin).nextStartedActivity)
    }

    @Test
    fun aTakenUserNameIsMarkedAndTheAccountCannotBeRegistered() {
        StartSettings.server.account("81230005", "takenname")
        // A phone log-in request for a number that was never registered, handed straight to
        // registration so the earlier screens are skipped.
        val request = PhoneLoginRequestModel("81230006", "65", "x", "token", "000000")
        val registration = start(RegistrationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RegistrationActivity::class.java)
                .putExtra("ARG_PARAMS_LOGIN_INFO", request).putExtra("ARG_PARAMS_LOGIN_TYPE", request.logInType))
        val register = registration.findViewById<View>(R.id.btnRegister)
        // Waiting for the suggestion first keeps it from later overwriting the typed name.
        waitFor("a free suggested name") { register.isEnabled.takeIf { it } }
        type(registration, R.id.edtUsername, "takenname")
        // error stays null until the availability answer marks the field, and waitFor loops until
        // then.
        waitFor("the taken name marked") { registration.findViewById<EditText>(R.id.edtUsername).error }
        assertFalse(register.isEnabled)
    }
}

/*
 * Exercises the signed-in user's verify-account and delete-account screens on the running app
 * against the local server in StartSettings. Each test signs a user in, starts a screen through
 * Screens.start, types and clicks, and uses waitFor to wait until a lambda yields a non-null
 * value. One-time codes are read back from the server's store, and results are checked in the
 * server's auth verification records or its account map. Koin is stopped after each test.
 */
package sg.galreno.klive.screen.verify

import android.content.Intent
import android.view.View
import android.webkit.WebView
import bottomsheet.BottomSheetSpinner
import org.robolectric.Shadows.shadowOf
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.klive.screen.webviewscreen.WebViewActivity
import android.widget.CheckBox
import android.widget.TextView
import com.knockknock.live.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.deleteaccount.DeleteAccountActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.Screens.click
import sg.galreno.klive.screen.loginscreen.Screens.nextScreen
import sg.galreno.klive.screen.loginscreen.Screens.start
import sg.galreno.klive.screen.loginscreen.Screens.type
import sg.galreno.klive.screen.loginscreen.Screens.waitFor

/** The signed-in account's own screens on the running app: verifying it, deleting it. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountTest {
    /**
     * A getter, so each use reads the server StartSettings holds at that moment rather than one
     * captured when the test instance was built.
     */
    private val store get() = StartSettings.server.store

    @After
    fun tearDown() = stopKoin()

    /**
     * Starts the screen from an explicit intent on the Robolectric application, the way another
     * screen would start it.
     */
    private fun open(type: Class<*>) = start(Intent(RuntimeEnvironment.getApplication(), type))

    @Test
    fun anEmailCodeVerifiesTheAccount() {
        val me = SignedIn.user()
        val verify = open(VerifyAccountActivity::class.java) as VerifyAccountActivity
        type(verify, R.id.edtEmail, "me@example.com")
        click(verify, R.id.btnSendOtpEmail)
        // waitFor keeps going until the token is non-null, meaning the send call returned and the
        // screen stored it.
        waitFor("e-mail code sent") { verify.emailOtpToken }
        // The code is read back from what the server recorded for that address; the same lookup
        // serves e-mail and phone.
        type(verify, R.id.edtEmailCode, store.lastSmsCode("me@example.com")!!)
        click(verify, R.id.btnVerifyEmail)
        val button = verify.findViewById<TextView>(R.id.btnVerifyEmail)
        // takeIf { it } turns false into null, so waitFor keeps waiting until the button's text
        // becomes the verified string.
        waitFor("verified") { (button.text == verify.getString(R.string.auth_verified)).takeIf { it } }
        assertEquals("me@example.com", StartSettings.server.auth.verification(me.userId).email)
    }

    @Test
    fun aPhoneCodeVerifiesTheAccountFromThePhoneTab() {
        val me = SignedIn.user()
        val verify = open(VerifyAccountActivity::class.java) as VerifyAccountActivity
        click(verify, R.id.txtVerifyMethod)
        // The method picker is a BottomSheetSpinner fragment; single() fails if none or more than
        // one is attached.
        val sheet = verify.supportFragmentManager.fragments.filterIsInstance<BottomSheetSpinner>().single()
        // The row lives in the sheet's own dialog window, so it is searched from that window's
        // decor view, not the activity's.
        waitFor("phone row") { Screens.find(sheet.dialog!!.window!!.decorView, verify.getString(R.string.auth_verify_by_phone)) }.performClick()
        // Runs the pending main-looper work so the phone fields are on screen before typing.
        Screens.idle()
        type(verify, R.id.edtPhone, "91230001")
        click(verify, R.id.btnSendOtpPhone)
        waitFor("phone code sent") { verify.phoneOtpToken }
        type(verify, R.id.edtPhoneCode, store.lastSmsCode("91230001")!!)
        click(verify, R.id.btnVerifyPhone)
        val button = verify.findViewById<TextView>(R.id.btnVerifyPhone)
        waitFor("verified") { (button.text == verify.getString(R.string.auth_verified)).takeIf { it } }
        assertTrue(StartSettings.server.auth.verification(me.userId).phoneVerified)
    }

    @Test
    fun theConnectButtonOpensTheServersPayoneerSignUpPage() {
        val me = SignedIn.user()
        val verify = open(VerifyAccountActivity::class.java) as VerifyAccountActivity
        val button = verify.findViewById<View>(R.id.btnConnectPayoneer)
        // Waits both for the screen to hold the registration link and for the button to be shown,
        // since clicking earlier would have no link to open.
        waitFor("the Payoneer link") { verify.payoneerRegistrationLink?.takeIf { button.isShown } }
        button.performClick()
        // nextScreen reads the intent the click started, and start launches it as the web view
        // screen.
        val page = start(nextScreen(verify)) as WebViewActivity
        val web = waitFor("web view") { Screens.first(page.window.decorView, WebView::class.java) }
        // The web view must have loaded the server's registration path with the user's id as its
        // query.
        assertEquals("${StartSettings.server.baseUrl}payoneer/register?user=${me.userId}", shadowOf(web).lastLoadedUrl)
        // The server's recorded status for the user is still "0" after the page is opened.
        assertEquals("0", StartSettings.server.auth.verification(me.userId).payoneerStatus)
    }

    @Test
    fun aConfirmedDeletionRemovesTheAccountAndReturnsToLogIn() {
        val me = SignedIn.user()
        val info = open(DeleteAccountActivity::class.java)
        click(info, R.id.btnDeleteAccount)
        val confirm = start(nextScreen(info))
        // The confirm button starts disabled; only checking cbConfirm enables it.
        assertTrue(!confirm.findViewById<TextView>(R.id.btnConfirmDelete).isEnabled)
        confirm.findViewById<CheckBox>(R.id.cbConfirm).isChecked = true
        click(confirm, R.id.btnConfirmDelete)
        // Confirming starts the log-in screen next.
        assertEquals(LoginActivity::class.java.name, nextScreen(confirm).component!!.className)
        // The user's account is gone from the server's account map.
        assertNull(store.accounts[me.userId])
    }
}

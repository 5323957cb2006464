/*
 * Drives UserRepository's sign-up calls against a fresh backend for each test. The server is a
 * property initializer, so the new instance JUnit makes for each test method starts its own server
 * and Koin context, and repo asks Koin for a repository on every access. The phone test goes
 * through verifying the number, a wrong code, the SMS code read from the server's store, the OTP
 * check, and then registration.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.UserRepositoryDef
import app.result.Result
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import stubs.server.BackendServer

/**
 * Signing up through the app's UserRepository definition: by phone with the SMS code (the
 * registration form), and the WeChat log-in's token and profile from the stand-in WeChat server.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SignUpBackendTest {
    private val server: BackendServer = startBackendKoin { factory<UserRepository>(definition = UserRepositoryDef) }
    private val repo: UserRepository get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Builds the registration form for one fixed phone number, varying only the OTP token and the
     * code typed in.
     */
    private fun form(otpToken: String, otp: String) = PhoneRegisterRequestModel(
        "65", "81000051", "secret1", "nina", Gender.Female, otpToken, otp, null, referralCode = null,
        deviceUuid = "device", countryCode = "SG", deviceModel = null, deviceBrand = null, appVersionName = "1.0.0", advertisingId = "")

    @Test
    fun aPhoneSignUpNeedsTheSmsCode() = runBlocking {
        val otpToken = (repo.verifyPhoneNumber(PhoneVerificationRequest("SG", "65", "81000051")).last() as Result.Success).data.otpToken!!
        // Registration checks the code itself: with 000000 in place of the sent code it fails with
        // 1011, before any OTP check has been made.
        assertEquals(1011, (repo.registerAccount(form(otpToken, "000000")).last() as Result.GenericError).code)
        val code = server.store.lastSmsCode("81000051")!!
        // The OTP check's result is not asserted; the registration after it must succeed.
        repo.verifySmsOtp(otpToken, code).last()
        val registered = (repo.registerAccount(form(otpToken, code)).last() as Result.Success).data
        assertEquals("nina", registered.userInfo?.userName)
    }

    @Test
    fun weChatLogInReadsTheUserThatTheCodeBelongsTo() = runBlocking {
        val token = (repo.getAccessTokenWechat("code42", "app", "secret").last() as Result.Success).data
        val user = (repo.getUserInfoWechat(token.unionId, token.accessToken).last() as Result.Success).data
        // The union id follows from the log-in code passed in: code42 yields unionid-code42.
        assertEquals("unionid-code42", user.unionId)
        // Asking for another union id with this token is still a Success, but it carries an empty
        // unionId.
        val refused = (repo.getUserInfoWechat("someone-else", token.accessToken).last() as Result.Success).data
        assertEquals("", refused.unionId)
    }
}

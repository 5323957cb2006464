/*
 * Runs DefaultUserRepository over a real Retrofit and OkHttp stack against a BackendServer started
 * per test, so each call goes through HTTP and Gson before it becomes a Result. Tests take the
 * last emission of each flow, cast it to Success or GenericError, and check the data or the error
 * code; they also read codes and followers straight from server.store. The token field feeds an
 * interceptor, so setting or clearing it switches later requests between signed-in and anonymous.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.PayoneerConnectionType
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkRequest
import sg.galreno.lib.streaming.model.VerificationEmailOtpRequest
import sg.galreno.lib.streaming.model.VerificationRequest
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer

/**
 * The repository calls of the log-in jobs against the stand-in backend: a password reset needs a
 * known number and a verified SMS code, a new account follows the official ones, an unknown social
 * account is sent to sign-up, a verified e-mail leads on to Payoneer, and a deleted account is gone.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AuthJobsBackendTest {
    private lateinit var server: BackendServer
    /**
     * Null sends requests without an Authorization header.
     */
    private var token: String? = null

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Koin can be started only once at a time, so each test starts its own context with the
        // named SessionError event producer and tearDown stops it.
        startKoin { modules(module { single(named("singleGlobalEventProducer")) { GlobalEventProducer<SessionError>() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun repository(): UserRepository {
        // The interceptor reads token as each request is sent, so tests change auth by assigning
        // the field, without building a new client.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val t = token
            chain.proceed(if (t == null) chain.request() else
                chain.request().newBuilder().header("Authorization", "Bearer $t").build())
        }.build()
        return DefaultUserRepository(Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(BeLiveSDKApi::class.java))
    }


    /**
     * Logs in with country code 65 and returns the last emission of the flow.
     */
    private fun login(repo: UserRepository, phone: String, password: String) = runBlocking {
        repo.loginWithPhoneNumber(PhoneLoginRequestModel(phone, "65", password, "", "")).last()
    }

    @Test
    fun aVerifiedSmsCodeResetsThePassword() = runBlocking {
        val repo = repository()
        // Accounts made here log in with "secret1" in these tests.
        server.account("81234567", "amy")
        // The otp token from the reset request is passed to both the verify and the reset steps
        // that follow.
        val otpToken = (repo.forgotPassword("81234567", "65").last() as Result.Success).data.otpToken
        // The code is read from the server's store, as if taken from the SMS.
        assertTrue((repo.verifySmsOtp(otpToken, server.store.lastSmsCode("81234567")!!).last() as Result.Success).data)
        assertTrue((repo.resetPassword(otpToken, "secret2").last() as Result.Success).data)

        assertTrue(login(repo, "81234567", "secret2") is Result.Success)
        // The old password now fails with 1005.
        assertEquals(1005, (login(repo, "81234567", "secret1") as Result.GenericError).code)
    }

    @Test
    fun aResetNeedsAKnownNumberAndAVerifiedCode() = runBlocking {
        val repo = repository()
        assertEquals(1004, (repo.forgotPassword("89999999", "65").last() as Result.GenericError).code)

        server.account("81234567", "amy")
        val otpToken = (repo.forgotPassword("81234567", "65").last() as Result.Success).data.otpToken
        // Without a verified code the reset fails with 1011, and the old password still works.
        assertEquals(1011, (repo.resetPassword(otpToken, "secret2").last() as Result.GenericError).code)
        assertTrue(login(repo, "81234567", "secret1") is Result.Success)
    }

    @Test
    fun aNewAccountFollowsTheOfficialAccounts() = runBlocking {
        val repo = repository()
        val official = server.account("80000001", "official").userId
        // Listing the official account as one to follow makes autoFollow add the signed-in user to
        // its followers.
        server.auth.autoFollowUserIds.add(official)
        val me = server.account("81234567", "amy").userId
        token = (login(repo, "81234567", "secret1") as Result.Success).data.accessToken

        assertTrue((repo.autoFollow().last() as Result.Success).data)
        // Exactly one follower: the new account.
        assertEquals(setOf(me), server.store.accounts[official]!!.followers)
    }

    @Test
    fun anUnknownSocialAccountIsAskedToSignUp() = runBlocking {
        val request = SnsLoginRequestModel("amy", "Amy", loginId = "gg-1", logInType = LoginType.LOGIN_FROM_GOOGLE)
        // No account was made for this social id, and the server answers 652.
        assertEquals(652, (repository().beliveSNSLogin(request).last() as Result.GenericError).code)
    }

    @Test
    fun aVerifiedEmailLeadsOnToPayoneer() = runBlocking {
        val repo = repository()
        server.account("81234567", "amy")
        token = (login(repo, "81234567", "secret1") as Result.Success).data.accessToken
        assertEquals(PayoneerConnectionType.NOT_CONNECT, (repo.getPayoneerConnectionStatus().last() as Result.Success).data.status)
        // "amy" is not an e-mail address, and the request is refused with 1002.
        assertEquals(1002, (repo.requestVerificationEmailOtp(VerificationEmailOtpRequest("amy")).last() as Result.GenericError).code)

        val otpToken = (repo.requestVerificationEmailOtp(VerificationEmailOtpRequest("amy@example.com")).last() as Result.Success).data.otpToken
        val code = server.store.lastSmsCode("amy@example.com")!!
        // Picks a six-digit code that is sure to differ from the real one.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals(1011, (repo.verifyEmail(VerificationRequest(otpToken, wrong)).last() as Result.GenericError).code)
        assertTrue((repo.verifyEmail(VerificationRequest(otpToken, code)).last() as Result.Success).data)

        val link = (repo.getPayoneerRegistrationLink(PayonneerRegistrationLinkRequest(false)).last() as Result.Success).data
        // The link points back at the test server.
        assertTrue(link.registrationLink.startsWith(server.baseUrl))
        // Asking for the link moves the status from NOT_CONNECT to PROCESSING.
        assertEquals(PayoneerConnectionType.PROCESSING, (repo.getPayoneerConnectionStatus().last() as Result.Success).data.status)
    }

    @Test
    fun aDeletedAccountCanNoLongerLogIn() = runBlocking {
        val repo = repository()
        server.account("81234567", "amy")
        token = (login(repo, "81234567", "secret1") as Result.Success).data.accessToken
        assertTrue((repo.deleteAccount().last() as Result.Success).data)

        // The old token is refused with 401 once the account is gone.
        assertEquals(401, (repo.getUserDetail(GetUserDetailRequestModel()).last() as Result.GenericError).code)
        token = null
        // Without a token, login answers 1004, the same code as for the unknown number in the
        // reset test.
        assertEquals(1004, (login(repo, "81234567", "secret1") as Result.GenericError).code)
    }
}

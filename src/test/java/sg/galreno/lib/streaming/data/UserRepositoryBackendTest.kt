/*
 * Exercises UserRepository against a backend server with a session-event producer wired in, so
 * tests can check both the Result a call returns and any SessionError the repository publishes.
 * The token property reads and writes the access token kept in Koin's PreferenceStorage, which is
 * how a test switches session between calls. registerByOtp walks the phone check and SMS OTP
 * through the repository but creates the account in the server's store directly; login then goes
 * back through the repository. lastSessionEvent has to be read after the call under test, because
 * it first lets the main looper run pending work.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import android.os.Looper
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
import app.di.BeLiveSDKApiDef
import app.di.UserRepositoryDef
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.request.EditProfileRequestModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import stubs.server.BackendServer
import stubs.server.chat

/**
 * The log-in job's repository calls, built by the app's own Koin definitions (BeLiveSDKApiDef over
 * ApiServiceBuilder, the stored access token from SharedPreferenceStorage), against the stand-in
 * backend; and the error codes BaseRepository turns into the results and session events the app
 * shows.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class UserRepositoryBackendTest {
    private lateinit var server: BackendServer
    /**
     * One producer per test instance, handed to startBackendKoin in setUp; its value holds the
     * event the repository sent, and is null when none has been sent.
     */
    private val sessionEvents = GlobalEventProducer<SessionError>()
    private var token: String?
        get() = GlobalContext.get().get<PreferenceStorage>().accessToken
        set(value) {
            GlobalContext.get().get<PreferenceStorage>().accessToken = value
        }

    @Before
    fun setUp() {
        server = startBackendKoin(sessionEvents) {
            // factory builds a new UserRepository each time repository() is called.
            factory<UserRepository>(definition = UserRepositoryDef)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun repository(): UserRepository = GlobalContext.get().get()

    private fun registerByOtp(repo: UserRepository, phone: String) = runBlocking {
        val check = repo.verifyPhoneNumber(PhoneVerificationRequest("SG", "65", phone)).last()
        val otpToken = (check as Result.Success).data.otpToken!!
        // isExists is false for a number not yet registered; each test starts with no accounts in
        // the store.
        assertEquals(false, check.data.isExists)
        // The SMS code is read from the server's store, since no phone receives it here.
        val code = server.store.lastSmsCode(phone)!!
        assertEquals(true, (repo.verifySmsOtp(otpToken, code).last() as Result.Success).data)
        // The account is registered in the store with the same OTP token, not through the
        // repository, and always as amy with password secret1.
        server.store.register(mapOf("beliveId" to phone, "phoneCountryPrefix" to "65", "userName" to "amy",
            "password" to "secret1", "otpToken" to otpToken, "countryCode" to "SG"))
    }

    private fun login(repo: UserRepository, phone: String, password: String) = runBlocking {
        // Returns the login Flow's last Result uncast, so each caller casts it to the outcome it
        // expects.
        repo.loginWithPhoneNumber(PhoneLoginRequestModel(phone, "65", password, "", "")).last()
    }

    private fun lastSessionEvent(): SessionError? {
        // Robolectric holds main-looper work until the looper is idled; idling first lets any
        // event posted there reach sessionEvents before value is read.
        shadowOf(Looper.getMainLooper()).idle()
        return sessionEvents.value
    }

    @Test
    fun registeredUserLogsInByPhoneAndReadsTheirProfile() = runBlocking {
        val repo = repository()
        registerByOtp(repo, "81234567")
        val login = login(repo, "81234567", "secret1") as Result.Success
        assertEquals("amy", login.data.userInfo?.userName)

        // Setting token to the login's access token is what lets getUserDetail read this user's
        // profile.
        token = login.data.accessToken
        val detail = repo.getUserDetail(GetUserDetailRequestModel()).last() as Result.Success
        // The profile read with that token belongs to the user who logged in, since both userIds
        // match.
        assertEquals(login.data.userInfo?.userId, detail.data.user.userId)
    }

    @Test
    fun editedDisplayNameIsSavedForTheProfile() = runBlocking {
        val repo = repository()
        registerByOtp(repo, "81234567")
        token = (login(repo, "81234567", "secret1") as Result.Success).data.accessToken
        // Only the display name, the gender and the last field are set; the other fields are null.
        val request = EditProfileRequestModel("Amy Tan", null, Gender.Female, null, null, null, null, "sg")
        assertTrue(repo.editProfile(request).last() is Result.Success)
        // Reading the profile again shows the edit was saved on the server, not just echoed back
        // by editProfile.
        assertEquals("Amy Tan", (repo.getUserDetail(GetUserDetailRequestModel()).last() as Result.Success).data.user.displayName)
    }

    @Test
    fun wrongSmsCodeAndWrongPasswordAreGenericErrors() = runBlocking {
        val repo = repository()
        val otp = (repo.requestSmsOtpToken("key", "80000000").last() as Result.Success).data.otpToken
        // Picks whichever of two codes differs from the one sent: if the server sent 000000 the
        // test types 111111, otherwise it types 000000, so the code is always wrong.
        val wrongCode = if (server.store.lastSmsCode("80000000") == "000000") "111111" else "000000"
        assertEquals(1011, (repo.verifySmsOtp(otp, wrongCode).last() as Result.GenericError).code)

        registerByOtp(repo, "81234567")
        val error = login(repo, "81234567", "wrong") as Result.GenericError
        assertEquals(1005, error.code)
        assertEquals("The phone number or password is wrong.", error.message)
        // A wrong password is a plain error with a message for the user, and it raises no session
        // event.
        assertNull(lastSessionEvent())
    }

    @Test
    fun aLoginElsewhereEndsTheOldSessionWithAMultipleLoginEvent() = runBlocking {
        val repo = repository()
        registerByOtp(repo, "81234567")
        val first = (login(repo, "81234567", "secret1") as Result.Success).data.accessToken
        // The second login opens a new session for the same account; its token is discarded, and
        // the first token is put back to act as the old session.
        login(repo, "81234567", "secret1")
        token = first

        // The start-up check handles a second log-in itself and asks for no global event.
        val quiet = repo.getUserDetail(GetUserDetailRequestModel(), true).last() as Result.GenericError
        // The old session's token now gets code 1341.
        assertEquals(1341, quiet.code)
        assertNull(lastSessionEvent())

        assertEquals(1341, (repo.getUserDetail(GetUserDetailRequestModel()).last() as Result.GenericError).code)
        // Without the flag, the same 1341 error also publishes MULTIPLE_LOGIN.
        assertEquals(SessionError.MULTIPLE_LOGIN, lastSessionEvent())
    }

    @Test
    fun anUnknownTokenIsHttp401AndAskedToRefresh() = runBlocking {
        // A token for which no session was ever opened.
        token = "not-a-session"
        val error = repository().getUserDetail(GetUserDetailRequestModel()).last() as Result.GenericError
        assertEquals(401, error.code)
        // An unknown token gives 401 and the refresh-failed event, not the multiple-login one.
        assertEquals(SessionError.REFRESH_ACCESS_TOKEN_FAILED, lastSessionEvent())
        // The failed call created no account on the server.
        assertTrue(server.store.accounts.isEmpty())
    }

    @Test
    fun theUnreadCountSumsTheMessagesNotYetSeenInEveryConversation() = runBlocking {
        val amy = server.account("81000021", "amy")
        val bob = server.account("81000022", "bob")
        val carol = server.account("81000023", "carol")
        // Each record counts as unread for its second party: bob gets two messages from amy and
        // one from carol.
        server.store.chat.record(amy, bob, "hi")
        server.store.chat.record(amy, bob, "there")
        server.store.chat.record(carol, bob, "hello")
        token = server.store.openSession(bob)
        // bob's count sums his two conversations: 2 + 1 = 3.
        assertEquals(3, (repository().getUnreadMessageCount().last() as Result.Success).data.unreadMessageCount)
        token = server.store.openSession(amy)
        // amy only appears as the first party, so nothing is unread for her.
        assertEquals(0, (repository().getUnreadMessageCount().last() as Result.Success).data.unreadMessageCount)
    }
}

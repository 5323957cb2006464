package sg.galreno.klive

import app.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import java.util.concurrent.atomic.AtomicInteger
import stubs.server.BackendServer

/**
 * A user signed in as the app's own log-in leaves one: an account registered on the backend stand-in,
 * logged in with its phone and password through the app's UserRepository, and the tokens and user stored
 * in the app's preferences as the log-in screen's result handler stores them. For tests run by
 * AppStartRunner, before they start a screen.
 */
object SignedIn {
    private val nextPhone = AtomicInteger(81000000)

    fun user(name: String = "viewer${nextPhone.get()}", server: BackendServer = StartSettings.server): UserModel {
        val phone = nextPhone.getAndIncrement().toString()
        server.account(phone, name)
        val koin = GlobalContext.get()
        val result = runBlocking {
            koin.get<UserRepository>().loginWithPhoneNumber(PhoneLoginRequestModel(phone, "65", "secret1", "", ""))
                .first { it is Result.Success || it is Result.GenericError }
        }
        val login = (result as? Result.Success)?.data ?: throw AssertionError("log-in refused: $result")
        koin.get<PreferenceStorage>().apply {
            accessToken = login.accessToken
            refreshToken = login.refreshToken
            cachedUserInfo = login.userInfo
        }
        return login.userInfo!!
    }
}

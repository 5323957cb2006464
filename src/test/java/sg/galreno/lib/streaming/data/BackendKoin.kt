package sg.galreno.lib.streaming.data

import app.config3.BeliveConfig
import app.di.BeLiveSDKApiDef
import app.di.SharedPreferenceStorageDef
import app.runner.SettingsManager
import app.util.media.GlobalEventProducer
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore

/**
 * Starts the stand-in backend and Koin with the app's own API, preference storage and settings definitions,
 * pointed at it the way BeliveSdkInitProvider leaves BeliveConfig after its licence check; [definitions]
 * adds what the test drives.
 */
fun startBackendKoin(
    events: GlobalEventProducer<*> = GlobalEventProducer<Any>(),
    definitions: Module.() -> Unit
): BackendServer {
    val server = BackendServer().start()
    BeliveConfig.sharedInstance = BeliveConfig().apply {
        beliveSdkApiDomain = server.baseUrl
        beliveApiWildcardDomain = "*.example.com"
        beliveApiSslPinning = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
    }
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module {
            single(named("singleGlobalEventProducer")) { events }
            single(named("gson")) { Gson() }
            single<PreferenceStorage>(definition = SharedPreferenceStorageDef)
            single<BeLiveSDKApi>(definition = BeLiveSDKApiDef)
            single { SettingsManager() }
            definitions()
        })
    }
    return server
}

/** Registers an account on the stand-in the way the app's SMS sign-up does, with the code the stand-in issued. */
fun BackendServer.account(phone: String, name: String): BackendStore.Account {
    val otp = store.requestOtp(phone)
    return store.register(mapOf("beliveId" to phone, "phoneCountryPrefix" to "65", "userName" to name,
        "password" to "secret1", "otpToken" to otp, "otp" to store.lastSmsCode(phone)!!))
}

/** Registers an account as [account] does and makes it the app's signed-in session; returns its id. */
fun BackendServer.signedIn(phone: String, name: String): Int {
    val id = account(phone, name).userId
    GlobalContext.get().get<PreferenceStorage>().accessToken = store.openSession(store.accounts[id]!!)
    return id
}

package app.attrids

import android.app.Application
import app.di.AppModules
import app.di.definitions.DefinitionsModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * The Koin set-up KLiveApplication hands to startKoin: binds the application as the Android
 * context and loads the app's modules.
 */
class KoinStarter(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)
        koinApplication.modules(AppModules.module, DefinitionsModules.module)
    }
}

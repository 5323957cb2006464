package app.di.definitions

import org.koin.dsl.module
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * The app layer's definitions from this package, loaded by KoinStarter beside AppModules.module.
 */
object DefinitionsModules {

    val module = module {

        single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
    }
}

package app.di.definitions

import org.koin.dsl.module

/**
 * The app layer's definitions from this package, loaded by KoinStarter beside AppModules.module.
 */
object DefinitionsModules {

    val module = module {
    }
}

package app.di.definitions

import org.koin.dsl.module
import app.util3.ArrayHolder
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PostRepository

/**
 * The app layer's definitions from this package, loaded by KoinStarter beside AppModules.module.
 */
object DefinitionsModules {

    val module = module {

        single<AppLayerRepository>(definition = AppLayerRepositorySingleton)

        factory<PostRepository> { Default_Post_RepositoryDefinition(this, ArrayHolder()) }
    }
}

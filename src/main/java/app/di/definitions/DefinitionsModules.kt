package app.di.definitions

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import androidx.lifecycle.MutableLiveData
import app.util3.ArrayHolder
import org.koin.core.qualifier.named
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.PostEventWrapper

/**
 * The app layer's definitions from this package, loaded by KoinStarter beside AppModules.module.
 */
object DefinitionsModules {

    val module = module {

        single<AppLayerRepository>(definition = AppLayerRepositorySingleton)

        factory<PostRepository> { Default_Post_RepositoryDefinition(this, ArrayHolder()) }

        // The post events that the post, feed, detail and profile screens share.
        single(named("newPostEventProducer")) { MutableLiveData<PostEventWrapper>() }

        viewModel(definition = TalentViewModelFactory)
        viewModel(definition = TalentDetailViewModelFactory)
    }
}

package app.di.definitions

import app.mirovan.KKViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PostRepository

/**
 * Definition for Kk view model.
 */
val Post_App_LayerVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    KKViewModel(
        it.get(AppLayerRepository::class, null, null),
        it.get(PostRepository::class, null, null))
}

package app.di.definitions

import app.profile.ProfileViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.PostRepository

/**
 * Definition for Profile view model.
 */
val App_Post_IapVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    ProfileViewModel(
        it.get(AppLayerRepository::class, null, null),
        it.get(PostRepository::class, null, null),
        it.get(IAPRepository::class, null, null))
}

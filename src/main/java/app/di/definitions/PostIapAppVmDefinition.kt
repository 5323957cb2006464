/*
 * Builds a UserProfileViewModel from three repositories resolved by class and a MutableLiveData
 * resolved by qualifier.
 */
package app.di.definitions

import androidx.lifecycle.MutableLiveData as e0_2
import app.profile2.UserProfileViewModel
import app.util3.ArrayHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.PostRepository

/**
 * The newPostEventProducer qualifier also feeds the Post and DrabeZo definitions, so all three
 * resolve one named definition.
 */
val Post_Iap_App_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    UserProfileViewModel(
        it.get(AppLayerRepository::class, null, null),
        it.get(PostRepository::class, null, null),
        it.get(IAPRepository::class, null, null),
        it.get(e0_2::class, named("newPostEventProducer"), null
        )
    )
}

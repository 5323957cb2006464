/*
 * Creates a DrabeZoViewModel from the post and stream repositories and the MutableLiveData named
 * newPostEventProducer.
 */
package app.di.definitions

import androidx.lifecycle.MutableLiveData as e0_2
import app.drabezo.DrabeZoViewModel
import app.util3.ArrayHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.StreamRepository

/**
 * Koin's get throws if no MutableLiveData is registered under that exact name.
 */
val Post_Stream_Wall_Feed_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    DrabeZoViewModel(
        it.get(PostRepository::class, null, null),
        it.get(StreamRepository::class, null, null),
        it.get(e0_2::class, named("newPostEventProducer"), null
        )
    )
}

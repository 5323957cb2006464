package app.di.definitions

import androidx.lifecycle.MutableLiveData as e0_2
import app.post.PostViewModel
import app.util3.ArrayHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.StreamRepository

/**
 * Definition for Post view model.
 */
val Post_Stream_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    PostViewModel(
        it.get(PostRepository::class, null, null),
        it.get(StreamRepository::class, null, null),
        it.get(e0_2::class, named("newPostEventProducer"), null
        )
    )
}

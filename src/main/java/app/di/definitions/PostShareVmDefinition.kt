package app.di.definitions

import app.observers.ShareToFeedViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository

/**
 * Definition for Share To Feed view model.
 */
val Post_Share_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    ShareToFeedViewModel(
        it.get(PostRepository::class, null, null))
}

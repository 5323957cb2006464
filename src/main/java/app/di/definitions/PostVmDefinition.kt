package app.di.definitions

import app.mirovan.MiroVanViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository

/**
 * Definition for Kk Detail view model.
 */
val Post_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    MiroVanViewModel(
        it.get(PostRepository::class, null, null))
}

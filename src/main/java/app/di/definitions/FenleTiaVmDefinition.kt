package app.di.definitions

import app.util3.ArrayHolder
import fenletia.FenleTiaViewModel
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository

/**
 * Definition for Post Paid Users view model.
 */
internal val Post_Paid_UsersVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    FenleTiaViewModel(
        it.get(PostRepository::class, null, null))
}

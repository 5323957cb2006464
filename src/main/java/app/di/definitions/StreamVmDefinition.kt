package app.di.definitions

import app.pk2.PkStreamFragmentViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.StreamRepository

/**
 * Definition for Pk Stream view model.
 */
val Stream_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    PkStreamFragmentViewModel(
        it.get(StreamRepository::class, null, null))
}

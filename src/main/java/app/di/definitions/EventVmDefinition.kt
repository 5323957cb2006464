package app.di.definitions

import event.EventViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Event view model.
 */
val Event_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    EventViewModel(
        it.get(AppLayerRepository::class, null, null))
}

package app.di.definitions

import telvotra.KDealsListViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for KDeals List view model.
 */
val KDeals_List_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    KDealsListViewModel(
        it.get(AppLayerRepository::class, null, null))
}

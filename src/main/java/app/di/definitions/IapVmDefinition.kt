package app.di.definitions

import app.listeners.SubscribersViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.IAPRepository

/**
 * Definition for Subscribers view model.
 */
val App_Layer_IapVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    SubscribersViewModel(
        it.get(IAPRepository::class, null, null))
}

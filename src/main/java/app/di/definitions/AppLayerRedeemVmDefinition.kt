package app.di.definitions

import app.redeem.AppLayerViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for App Layer view model.
 */
val App_Layer_RedeemVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    AppLayerViewModel(
        it.get(AppLayerRepository::class, null, null))
}

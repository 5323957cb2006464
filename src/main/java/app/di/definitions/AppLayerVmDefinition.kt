package app.di.definitions

import featured.FeaturedViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Featured view model.
 */
val App_LayerVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    FeaturedViewModel(
        it.get(AppLayerRepository::class, null, null))
}

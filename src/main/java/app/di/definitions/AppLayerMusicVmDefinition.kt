package app.di.definitions

import app.music.MusicViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Music view model.
 */
val App_Layer_MusicVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    MusicViewModel(
        it.get(AppLayerRepository::class, null, null))
}

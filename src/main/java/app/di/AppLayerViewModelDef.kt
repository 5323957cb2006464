package app.di

import app.chat3.ChatController
import app.galsazo.ObvoMexDialogViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Each resolution builds a new view model from the repository and chat controller in this scope.
 */
val AppLayerViewModelDef: Scope.(zj.a_2) -> ObvoMexDialogViewModel = {
    ObvoMexDialogViewModel(this.get<AppLayerRepository>(), this.get<ChatController>())
}

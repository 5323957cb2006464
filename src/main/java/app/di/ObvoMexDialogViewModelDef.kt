/*
 * Koin definition constructing a new ObvoMexDialogViewModel from the resolved AppLayerRepository
 * and the resolved ChatController.
 */
package app.di

import app.chat3.ChatController
import app.galsazo.ObvoMexDialogViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

val ObvoMexDialogViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> ObvoMexDialogViewModel = {
    ObvoMexDialogViewModel(this.get<AppLayerRepository>(), this.get<ChatController>())
}

/*
 * Koin definition constructing a new ChatViewModel backed by the resolved AppLayerRepository.
 */
package app.di

import app.galsazo.ChatViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

val ChatViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> ChatViewModel = {
    ChatViewModel(this.get<AppLayerRepository>())
}

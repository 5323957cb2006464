/*
 * Koin definition constructing a new GameDialogViewModel backed by the resolved GameRepository.
 */
package app.di

import app.chat2.GameDialogViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.GameRepository

val GameDialogViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> GameDialogViewModel = {
    GameDialogViewModel(this.get<GameRepository>())
}

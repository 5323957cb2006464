/*
 * Koin definition, visible only inside this module, constructing a ResultsViewModel from the
 * resolved GameRepository.
 */
package app.di

import app.results.ResultsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.GameRepository

internal val ResultsViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> ResultsViewModel = {
    ResultsViewModel(this.get<GameRepository>())
}

/*
 * Koin definition function that builds a BlockListViewModel around the AppLayerRepository the
 * calling scope resolves, creating a new view model on each invoke.
 */
package app.di.definitions

import app.blocklist.BlockListViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object BlockListViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, BlockListViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): BlockListViewModel = BlockListViewModel(p1.get<AppLayerRepository>())
}

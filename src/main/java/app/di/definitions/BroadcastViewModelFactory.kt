/*
 * Koin definition function that builds a BroadcastViewModel from the AppLayerRepository resolved
 * in the calling scope, constructing a new view model on each invoke.
 */
package app.di.definitions

import app.broadcast.BroadcastViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object BroadcastViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, BroadcastViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): BroadcastViewModel {
    return BroadcastViewModel(p1.get<AppLayerRepository>())
  }
}

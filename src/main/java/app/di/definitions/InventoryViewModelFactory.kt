/*
 * Koin definition function that builds an InventoryViewModel from the AppLayerRepository resolved
 * in the calling scope, one new instance per invoke.
 */
package app.di.definitions

import app.guide.InventoryViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object InventoryViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, InventoryViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): InventoryViewModel {
    return InventoryViewModel(p1.get<AppLayerRepository>())
  }
}

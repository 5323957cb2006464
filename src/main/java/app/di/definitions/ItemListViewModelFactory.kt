/*
 * Koin definition function that builds an ItemListViewModel from the AppLayerRepository the
 * calling scope resolves; resolution throws if none is defined.
 */
package app.di.definitions

import app.mainpage.ItemListViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object ItemListViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ItemListViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): ItemListViewModel = ItemListViewModel(p1.get<AppLayerRepository>())
}

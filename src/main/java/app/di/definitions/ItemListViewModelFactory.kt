package app.di.definitions

import app.mainpage.ItemListViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds ItemListViewModel from the scope's AppLayerRepository, which is resolved by type.
 */
object ItemListViewModelFactory : Function2<Scope, zj.a_2, ItemListViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): ItemListViewModel = ItemListViewModel(p1.get<AppLayerRepository>())
}

package app.di.definitions

import app.bralavex.AvailableMembersViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds AvailableMembersViewModel from AppLayerRepository, a new instance per invoke.
 */
object AvailableMembersViewModelFactory : Function2<Scope, zj.a_2, AvailableMembersViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = AvailableMembersViewModel(
    p1.get<AppLayerRepository>(),
  )
}

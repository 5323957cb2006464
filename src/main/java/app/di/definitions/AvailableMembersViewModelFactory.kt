/*
 * Koin definition function that builds an AvailableMembersViewModel from the AppLayerRepository
 * resolved in the calling scope; resolution throws if no definition exists.
 */
package app.di.definitions

import app.bralavex.AvailableMembersViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object AvailableMembersViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, AvailableMembersViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = AvailableMembersViewModel(
    p1.get<AppLayerRepository>(),
  )
}

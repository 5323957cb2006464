/*
 * Koin definition function that builds a FollowersViewModel from the AppLayerRepository resolved
 * in the calling scope; a missing definition makes resolution throw.
 */
package app.di.definitions

import app.followers.FollowersViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object FollowersViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FollowersViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): FollowersViewModel {
    return FollowersViewModel(
      p1.get<AppLayerRepository>()
    )
  }
}

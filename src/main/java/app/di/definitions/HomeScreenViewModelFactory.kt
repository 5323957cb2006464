/*
 * Koin definition function that builds a HomeViewModel from the AppLayerRepository resolved in the
 * calling scope, one new instance per invoke.
 */
package app.di.definitions

import home.HomeViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object HomeScreenViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, HomeViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = HomeViewModel(
    p1.get<AppLayerRepository>(),
  )
}

/*
 * Koin definition function that builds a SplashScreenViewModel from the AppLayerRepository
 * resolved in the calling scope, creating a new instance per invoke.
 */
package app.di.definitions

import app.splash.SplashScreenViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object SplashScreenViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SplashScreenViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): SplashScreenViewModel = SplashScreenViewModel(p1.get<AppLayerRepository>())
}

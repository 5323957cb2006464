package app.di.definitions

import app.splash.SplashScreenViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds a SplashScreenViewModel from the AppLayerRepository resolved in this scope.
 */
object AppRepositoryProvider : Function2<Scope, zj.a_2, SplashScreenViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): SplashScreenViewModel = SplashScreenViewModel(p1.get<AppLayerRepository>())
}

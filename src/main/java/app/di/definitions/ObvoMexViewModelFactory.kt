/*
 * Koin definition function that builds an ObvoMexViewModel from the AppLayerRepository resolved in
 * the calling scope, creating a new view model on each invoke.
 */
package app.di.definitions

import app.obvomex.ObvoMexViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds ObvoMexViewModel; resolution throws when AppLayerRepository has no definition.
 */
object ObvoMexViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ObvoMexViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = ObvoMexViewModel(
    p1.get<AppLayerRepository>(),
  )
}

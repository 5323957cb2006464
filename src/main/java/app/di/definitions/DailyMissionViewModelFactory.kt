/*
 * Internal Koin definition function, visible only within its module, that builds a
 * DailyMissionViewModel from the AppLayerRepository resolved in the calling scope.
 */
package app.di.definitions

import dailymission.DailyMissionViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

internal object DailyMissionViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, DailyMissionViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = DailyMissionViewModel(
    p1.get<AppLayerRepository>(),
  )
}

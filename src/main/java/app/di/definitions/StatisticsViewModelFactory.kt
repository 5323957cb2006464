/*
 * Koin definition function that builds a StatisticsViewModel.
 */
package app.di.definitions

import app.analytics.statistics.StatisticsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

object StatisticsViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, StatisticsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): StatisticsViewModel {
    // AnalyticsRepository is the only dependency, resolved by type from the scope passed as p1; a
    // missing definition throws here.
    return StatisticsViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

/*
 * Koin definition function that builds an AnalyticsViewModel from two repositories resolved in the
 * calling scope.
 */
package app.di.definitions

import org.koin.core.scope.Scope
import sg.galreno.klive.screen.analytics.AnalyticsViewModel
import sg.galreno.lib.streaming.data.AnalyticsRepository
import sg.galreno.lib.streaming.data.TalentRepository

object AnalyticsViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, AnalyticsViewModel> {
  /**
   * The arguments are positional, so AnalyticsRepository must stay first and TalentRepository
   * second to match the constructor.
   */
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = AnalyticsViewModel(
    p1.get<AnalyticsRepository>(),
    p1.get<TalentRepository>(),
  )
}

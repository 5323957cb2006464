package app.di.definitions

import org.koin.core.scope.Scope
import sg.galreno.klive.screen.analytics.AnalyticsViewModel
import sg.galreno.lib.streaming.data.AnalyticsRepository
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Needs two repositories; AnalyticsRepository is resolved first because arguments are evaluated
 * left to right.
 */
object AnalyticsTalentFactory : Function2<Scope, zj.a_2, AnalyticsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = AnalyticsViewModel(
    p1.get<AnalyticsRepository>(),
    p1.get<TalentRepository>(),
  )
}

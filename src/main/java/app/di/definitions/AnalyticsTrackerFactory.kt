package app.di.definitions

import analytics.balance.AccountBalanceViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

/**
 * Builds AccountBalanceViewModel; resolution throws if AnalyticsRepository has no definition in
 * the scope.
 */
object AnalyticsTrackerFactory : Function2<Scope, zj.a_2, AccountBalanceViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): AccountBalanceViewModel {
    return AccountBalanceViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

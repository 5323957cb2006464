/*
 * Koin definition function that builds an AccountBalanceViewModel from an AnalyticsRepository
 * resolved in the calling scope.
 */
package app.di.definitions

import analytics.balance.AccountBalanceViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

object AccountBalanceViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, AccountBalanceViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): AccountBalanceViewModel {
    // Resolution throws if the scope has no AnalyticsRepository definition.
    return AccountBalanceViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

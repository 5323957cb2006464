/*
 * Koin definition function that builds a TransactionsViewModel from the AnalyticsRepository
 * resolved in the calling scope.
 */
package app.di.definitions

import app.adapters.TransactionsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

object TransactionsViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, TransactionsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): TransactionsViewModel {
    // A missing AnalyticsRepository definition makes this resolution throw before the view model
    // exists.
    return TransactionsViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

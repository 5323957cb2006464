package app.di.definitions

import app.adapters.TransactionsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

/**
 * Builds TransactionsViewModel; resolution throws if AnalyticsRepository is missing from the
 * scope.
 */
object AnalyticsTimelineViewModelFactory : Function2<Scope, zj.a_2, TransactionsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): TransactionsViewModel {
    return TransactionsViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

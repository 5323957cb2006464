package app.di.definitions

import app.statements.StatementsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

/**
 * Builds StatementsViewModel from AnalyticsRepository, which is resolved by type from the given
 * scope.
 */
object AnalyticsReportViewModelFactory : Function2<Scope, zj.a_2, StatementsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): StatementsViewModel {
    return StatementsViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

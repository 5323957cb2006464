/*
 * Koin definition function that builds a StatementsViewModel from the AnalyticsRepository resolved
 * in the calling scope; resolution throws if none is defined.
 */
package app.di.definitions

import app.statements.StatementsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AnalyticsRepository

object StatementsViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, StatementsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): StatementsViewModel {
    return StatementsViewModel(
      p1.get<AnalyticsRepository>()
    )
  }
}

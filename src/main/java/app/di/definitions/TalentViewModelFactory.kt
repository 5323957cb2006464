/*
 * Koin definition function that builds a TalentsViewModel from the TalentRepository resolved in
 * the calling scope, one new instance per invoke.
 */
package app.di.definitions

import app.talent.screen.TalentsViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.TalentRepository

object TalentViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, TalentsViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): TalentsViewModel = TalentsViewModel(p1.get<TalentRepository>())
}

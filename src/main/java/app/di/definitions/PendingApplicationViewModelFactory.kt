/*
 * Koin definition that DefinitionsModules registers directly as a view model, because invoke
 * returns PendingApplicationViewModel rather than ViewModel.
 */
package app.di.definitions

import app.pending.PendingApplicationViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Builds PendingApplicationViewModel from TalentRepository, a new instance on every invoke.
 */
object PendingApplicationViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PendingApplicationViewModel> {
  /**
   * The return type is inferred from the expression body, and the lookup parameters in p2 go
   * unused.
   */
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = PendingApplicationViewModel(
    p1.get<TalentRepository>(),
  )
}

/*
 * Supplies GiftProfileViewModel to Koin. DefinitionsModules registers it directly, since invoke
 * returns the concrete type; lookup parameters are never read.
 */
package app.di.definitions

import app.gift.GiftTabFactory
import app.profile2.GiftProfileViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.GiftRepository

/**
 * Builds GiftProfileViewModel; Koin throws if GiftRepository or GiftTabFactory is not registered.
 */
object GiftProfileViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, GiftProfileViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): GiftProfileViewModel {
    // Builds a new view model on each invoke from whatever instances the two dependencies' own
    // definitions hand out.
    return GiftProfileViewModel(
      p1.get<GiftRepository>(),
      p1.get<GiftTabFactory>()
    )
  }
}

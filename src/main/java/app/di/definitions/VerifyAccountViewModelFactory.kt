/*
 * Koin definition function that returns a new VerifyAccountViewModel on each invoke, with no scope
 * lookups.
 */
package app.di.definitions

import app.verify.VerifyAccountViewModel
import org.koin.core.scope.Scope

object VerifyAccountViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, VerifyAccountViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = VerifyAccountViewModel()
}

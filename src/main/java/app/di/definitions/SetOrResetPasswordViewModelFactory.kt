/*
 * Koin definition function that returns a new SetOrResetPasswordViewModel on each invoke, with
 * nothing resolved from the scope.
 */
package app.di.definitions

import app.dispatch.SetOrResetPasswordViewModel
import org.koin.core.scope.Scope

object SetOrResetPasswordViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SetOrResetPasswordViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): SetOrResetPasswordViewModel {
    return SetOrResetPasswordViewModel()
  }
}

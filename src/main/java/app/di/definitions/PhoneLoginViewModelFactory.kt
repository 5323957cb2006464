/*
 * Koin definition function that returns a new PhoneLoginViewModel on each invoke; it needs no
 * constructor arguments or scope lookups.
 */
package app.di.definitions

import app.login.phone.PhoneLoginViewModel
import org.koin.core.scope.Scope

object PhoneLoginViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PhoneLoginViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): PhoneLoginViewModel {
    return PhoneLoginViewModel()
  }
}

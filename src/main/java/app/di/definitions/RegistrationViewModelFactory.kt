/*
 * Koin definition function that returns a new RegistrationViewModel on each invoke; the view model
 * takes no constructor arguments.
 */
package app.di.definitions

import app.registration.listeners.RegistrationViewModel
import org.koin.core.scope.Scope

object RegistrationViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, RegistrationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): RegistrationViewModel {
    return RegistrationViewModel()
  }
}

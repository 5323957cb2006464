/*
 * Koin definition function that builds a LoginViewModel from an AppleLoginHelper resolved in the
 * calling scope, so that helper needs a definition of its own.
 */
package app.di.definitions

import app.login.LoginViewModel
import app.login2.AppleLoginHelper
import org.koin.core.scope.Scope

object LoginViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, LoginViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): LoginViewModel {
    return LoginViewModel(
      p1.get<AppleLoginHelper>()
    )
  }
}

package app.di.definitions

import app.verify.VerifyAccountViewModel
import org.koin.core.scope.Scope

/**
 * VerifyAccountViewModel needs no dependencies, so nothing is resolved from the scope.
 */
object VerifyAccountViewModelFactory : Function2<Scope, zj.a_2, VerifyAccountViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = VerifyAccountViewModel()
}

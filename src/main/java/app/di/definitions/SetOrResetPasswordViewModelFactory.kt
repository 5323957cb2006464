package app.di.definitions

import app.dispatch.SetOrResetPasswordViewModel
import org.koin.core.scope.Scope

/**
 * No dependencies are resolved; each invoke returns a new SetOrResetPasswordViewModel.
 */
object SetOrResetPasswordViewModelFactory : Function2<Scope, zj.a_2, SetOrResetPasswordViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): SetOrResetPasswordViewModel {
    return SetOrResetPasswordViewModel()
  }
}

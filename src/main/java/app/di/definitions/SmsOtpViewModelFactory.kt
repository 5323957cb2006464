package app.di.definitions

import app.smsotp.SmsOtpViewModel
import org.koin.core.scope.Scope

/**
 * SmsOtpViewModel has no constructor dependencies, so nothing is resolved from the scope.
 */
object SmsOtpViewModelFactory : Function2<Scope, zj.a_2, SmsOtpViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): SmsOtpViewModel {
    return SmsOtpViewModel()
  }
}

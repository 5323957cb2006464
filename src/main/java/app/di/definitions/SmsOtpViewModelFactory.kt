package app.di.definitions

import app.smsotp.SmsOtpViewModel
import org.koin.core.scope.Scope

/**
 * SmsOtpViewModel has no constructor dependencies, so nothing is resolved from the scope.
 */
object SmsOtpViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SmsOtpViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): SmsOtpViewModel {
    return SmsOtpViewModel()
  }
}

package app.di.definitions

import app.smsotp.SmsOtpVerificationViewModel
import org.koin.core.scope.Scope

/**
 * SmsOtpVerificationViewModel has no constructor dependencies, so nothing is resolved from the scope.
 */
object SmsOtpViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SmsOtpVerificationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): SmsOtpVerificationViewModel {
    return SmsOtpVerificationViewModel()
  }
}

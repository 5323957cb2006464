/*
 * Adds nothing to its base; the verification jobs use its userRepository.
 */
package app.smsotp

import app.login.BasePhoneLoginViewModel

class SmsOtpVerificationViewModel : BasePhoneLoginViewModel()
{

}

package app.dispatch

import app.login.BasePhoneLoginViewModel

/**
 * The set-or-reset-password screen's view model: the password rule, encryption, background video
 * and navigation of the phone log-in screens; ResetPasswordCoroutine sends the reset.
 */
class SetOrResetPasswordViewModel : BasePhoneLoginViewModel()

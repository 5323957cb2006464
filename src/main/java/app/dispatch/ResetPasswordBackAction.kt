package app.dispatch

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity

/** The toolbar's back arrow on the set-or-reset-password screen. */
class ResetPasswordBackAction(private val activity: SetOrResetPasswordActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

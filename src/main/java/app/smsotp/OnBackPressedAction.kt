/*
 * Adapts the verification activity's back-press handling into a plain no-argument function usable
 * as a callback.
 */
package app.smsotp

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity

class OnBackPressedAction (private val activity: SmsOtpVerificationActivity): () -> Unit
{
    override fun invoke()
    {
        activity.onBackPressed()
    }

}

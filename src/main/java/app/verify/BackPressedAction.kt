/*
 * Wraps the verify activity's back-press handling as a no-argument function, so calling it runs
 * onBackPressed.
 */
package app.verify

import sg.galreno.klive.screen.verify.VerifyAccountActivity

class BackPressedAction(
    private val activity: VerifyAccountActivity,
) : () -> Unit {

    override fun invoke() = activity.onBackPressed()
}

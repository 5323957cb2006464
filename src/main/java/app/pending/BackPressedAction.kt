/*
 * Wraps the activity's back-press handling as a no-argument function that forwards each call.
 */
package app.pending

import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity

class BackPressedAction(private val activity: PendingApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

/*
 * Wraps the activity's back-press handling as a no-argument function for use as a callback.
 */
package app.bralavex

import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity

/** Action trigger broadcast creation backpress */
class BackPressedAction(private val activity: BralaVexActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

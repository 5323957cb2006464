/*
 * Exposes the activity's back-press handling as a no-argument function for use as a callback.
 */
package app.postscreen.listeners

import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity

class OnBackPressedAction(private val activity: PostCreatorOptionsActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

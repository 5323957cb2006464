/*
 * Wraps the subscribers activity's back press as a no-argument function value.
 */
package app.listeners

import sg.galreno.klive.screen.subscription.subscribers.SubscribersActivity

class BackPressedAction(private val activity: SubscribersActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

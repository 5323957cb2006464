/*
 * Zero-argument callback that runs the subscription menu activity's back navigation when invoked.
 */
package app.subscription

import sg.galreno.klive.screen.subscription.SubscriptionMenuActivity

class SubscriptionBackAction(val activity: SubscriptionMenuActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

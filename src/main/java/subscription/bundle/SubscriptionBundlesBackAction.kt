/*
 * Wraps the activity's back handling as a () -> Unit, so it can be passed as a plain callback.
 */
package subscription.bundle

import sg.galreno.klive.screen.subscription.bundle.SubscriptionBundlesActivity

class SubscriptionBundlesBackAction(
    private val activity: SubscriptionBundlesActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

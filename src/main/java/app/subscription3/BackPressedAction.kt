/*
 * Wraps the bundle creation activity's back press as a plain no-argument function value.
 */
package app.subscription3

import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity

class BackPressedAction(
  private val activity: SubscriptionBundleCreationActivity
) : () -> Unit {
  override fun invoke() {
    activity.onBackPressed()
  }
}

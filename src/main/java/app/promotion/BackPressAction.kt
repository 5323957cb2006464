/*
 * A no-argument function object that forwards each invocation to the activity's onBackPressed.
 */
package app.promotion

import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

class BackPressAction(private val activity: SubscriptionPromotionCreationActivity) : () -> Unit {
override fun invoke() {
activity.onBackPressed()
}
}

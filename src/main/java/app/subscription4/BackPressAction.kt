/*
 * Turns the promotions activity's back press into a no-argument callback.
 */
package app.subscription4

import sg.galreno.klive.screen.subscription.promotion.SubscriptionPromotionsActivity

class BackPressAction(val activity: SubscriptionPromotionsActivity) : Function0<Unit> {
    override fun invoke() = activity.onBackPressed()
}

package app.subscription.ui

import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity

/** Confirmed: the picked monthly price is saved; nothing is sent while no price is picked. */
class SubscriptionPurchaseAction(private val activity: SubscriptionMonthlyActivity) : () -> Unit {
    override fun invoke() {
        val price = activity.priceOptions.getOrNull(activity.priceOptionIcons)?.value ?: return
        activity.viewModel.savePackage(price).observe(activity, SubscriptionResultObserver(activity, 1))
    }
}

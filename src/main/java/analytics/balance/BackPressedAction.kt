/*
 * Wraps the balance activity's back-press handling as a no-argument function object for callers.
 */
package analytics.balance

import sg.galreno.klive.screen.analytics.balance.AccountBalanceActivity

class BackPressedAction(private val activity: AccountBalanceActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}

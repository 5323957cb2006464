/*
 * Function object that forwards to the activity's back handling.
 */
package app.adapters

import sg.galreno.klive.screen.analytics.transactions.TransactionsActivity

class TransactionsBackAction(val activity: TransactionsActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

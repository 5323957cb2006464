/*
 * Starts a billing purchase flow for the stored activity and parameters when invoked.
 */
package billing.callbacks

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams as e_2
import cv.a_2
import sg.galreno.klive.billing.BillingManager

class LaunchPurchaseFlowAction(
    private val manager: BillingManager,
    private val activity: Activity,
    private val billingParams: e_2
) : () -> Unit {
    override fun invoke() {
        // The manager's return value is only concatenated into this log line.
        a_2.b.a("launchPurchaseFlow responseCode = " + manager.launchBillingFlow(activity, billingParams))
    }
}

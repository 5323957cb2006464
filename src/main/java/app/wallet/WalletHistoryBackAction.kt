/*
 * Zero-argument callback that runs the wallet history activity's back navigation when invoked.
 */
package app.wallet

import sg.galreno.klive.screen.walletScreen.WalletHistoryActivity

class WalletHistoryBackAction(val activity: WalletHistoryActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

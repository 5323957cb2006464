/*
 * Zero-argument callback that runs the wallet activity's back navigation when invoked.
 */
package app.wallet

import sg.galreno.klive.screen.walletScreen.WalletActivity

class WalletBackAction(val activity: WalletActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

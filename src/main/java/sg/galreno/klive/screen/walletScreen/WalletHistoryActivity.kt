/*
 * Builds the wallet history screen entirely in code: a CustomToolbar made here becomes the whole
 * content view, then gets a back icon bound to WalletHistoryBackAction and a centred title.
 */
package sg.galreno.klive.screen.walletScreen

import android.os.Bundle
import app.wallet.WalletHistoryBackAction
import com.knockknock.live.R
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/** The wallet's history screen: its toolbar's back arrow closes it. */
class WalletHistoryActivity : BaseDrMaviActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null attributes, everything the toolbar shows comes from the calls below.
        val toolbar = CustomToolbar(this, null)
        setContentView(toolbar)
        toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, WalletHistoryBackAction(this))
        toolbar.setCenterTitle(R.string.wallet_history_title)
    }
}

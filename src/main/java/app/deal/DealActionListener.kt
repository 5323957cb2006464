/*
 * Callback contract that receives a deal row's position and item, for row taps and for redeem
 * taps.
 */
package app.deal

import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel

interface DealActionListener {
    fun onDealClicked(position: Int, item: TelvoTraPurchasedProductModel)

    fun onRedeemClicked(position: Int, item: TelvoTraPurchasedProductModel)
}

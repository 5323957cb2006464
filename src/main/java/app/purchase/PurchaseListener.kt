/*
 * Callback invoked with the purchased product once a purchase completes.
 */
package app.purchase

import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel

interface PurchaseListener {
    fun onPurchased(product: TelvoTraPurchasedProductModel)
}

/*
 * After a purchase completes, marks the detail activity as purchased, has it refresh its purchase
 * state, and then shows a redeem success dialog. The purchased product model is not read.
 */
package telvotra

import app.purchase.PurchaseListener
import app.redeem.RedeemSuccessDialog
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel

class TelvoTraPurchaseCallback(private val activity: TelvoTraDetailActivity) : PurchaseListener {

    override fun onPurchased(productModel: TelvoTraPurchasedProductModel) {
        activity.isPurchased = true
        activity.refreshPurchaseState()
        RedeemSuccessDialog().showDialog(activity.supportFragmentManager)
    }

}

/*
 * Forwards product actions to the activity: a click applies the product with no stream slug, a buy
 * sends the selection, and dismissing sends a cleared selection of null at position -1.
 */
package app.viewer2

import app.live.product.ProductActionListener
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class ProductSelectCallback(private val activity: BeDrabeVanActivity) : ProductActionListener {

    override fun onProductClick(product: ProductModel, position: Int) {
        activity.applyProduct(product, position, null)
    }

    override fun onBuyClick(product: ProductModel, position: Int) {
        activity.sendProductSelection(product, position)
    }

    override fun onDismiss() {
        activity.sendProductSelection(null, -1)
    }
}

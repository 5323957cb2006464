/*
 * Declares the callbacks for a product tap, a buy tap (each with the item's list position), and
 * dismissal.
 */
package app.live.product

import sg.galreno.lib.streaming.model.ProductModel

interface ProductActionListener {
    fun onProductClick(productModel: ProductModel, position: Int)
    fun onBuyClick(productModel: ProductModel, position: Int)
    fun onDismiss()
}

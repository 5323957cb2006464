package recharge

import com.android.billingclient.api.ProductDetails

/** A top-up list item sold as a store product: [id] is its product id, [productDetails] the billing details found for it. */
interface OrderId {
    val id: String
    var productDetails: ProductDetails?
}

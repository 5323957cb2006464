/*
 * Immutable record of one in-app purchase receipt: the buyer, the SKU, the signed purchase data
 * and its ReceiptStatus.
 */
package app.storage.model

data class IapReceipt(
        @JvmField val sku: String,
        @JvmField val userId: Int,
        @JvmField val username: String,
        @JvmField val signature: String,
        @JvmField val purchaseToken: String,
        @JvmField val originalJson: String,
        @JvmField val status: ReceiptStatus
)

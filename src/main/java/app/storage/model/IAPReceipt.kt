package app.storage.model

/**
 * One purchase, with its signature, token, raw JSON and current status.
 */
data class IAPReceipt(
        val sku: String,
        val userId: Int,
        val username: String,
        val signature: String,
        val purchaseToken: String,
        val originalJson: String,
        val status: ReceiptStatus
)

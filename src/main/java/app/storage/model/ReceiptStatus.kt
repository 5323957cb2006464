/*
 * Receipt states, each carrying a fixed Int code in value.
 */
package app.storage.model

enum class ReceiptStatus(@JvmField val value: Int) {
    VERIFIED(-1), PURCHASED(1), CONSUMED(2), ERROR(3)
}

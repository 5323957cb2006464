package mappers

import app.storage.model.ReceiptStatus

/**
 * The Room type converter of the IAP receipts' status column: the stored code back to its
 * ReceiptStatus.
 */
class StatusConverter(val version: Int) {
    fun toStatus(code: Int): ReceiptStatus = ReceiptStatus.values().first { it.value == code }
}

/*
 * Declares a suspending insert, which returns a Long, and suspending queries for IapReceipt rows.
 */
package app.storage.dao

import app.storage.model.IapReceipt

interface EntryDao {

    suspend fun insert(receipt : IapReceipt) : Long

    suspend fun loadAll() : List<IapReceipt>

    suspend fun loadPending() : List<IapReceipt>
}

/*
 * Declares loading with a limit and keys, saving, and clearing of TblFollower entries.
 */
package app.storage.dao

import app.storage.model.TblFollower

interface EntryCache {
    fun loadEntries(limit: Int, keys: Array<String>) : List<TblFollower>
    fun saveEntry(entry: TblFollower)
    fun clear()
}

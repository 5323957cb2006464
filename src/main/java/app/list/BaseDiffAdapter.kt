/*
 * Holds the old and new lists that a DiffUtil callback compares; a list left null counts as size
 * zero.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

abstract class BaseDiffAdapter<E : Any> : DiffUtil.Callback() {

    var oldItems: List<E>? = null
    var newItems: List<E>? = null

    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }
}

/*
 * Counts items from items(), giving the same size whichever mode is passed.
 */
package app.list

import app.diff.ListItem

open class TypedListAdapter<T : MutableList<ListItem>>(private val mode: Int) : BaseListAdapter<T>() {

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items().size
            else -> items().size
        }
    }

}

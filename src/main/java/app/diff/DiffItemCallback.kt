package app.diff

/**
 * A list item that tells the diff whether another item is the same one and whether it changed.
 */
interface DiffItemCallback : ListItem {
    fun isSameItem(item: ListItem): Boolean

    fun isSameContent(item: ListItem): Boolean
}

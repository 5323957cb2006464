package listitem

import diff.AdapterItem

/**
 * Plain mutable holder; every field starts at zero, null or false.
 */
class ListItem : AdapterItem {
    var viewType: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var selected: Boolean = false
    var position: Int = 0
}

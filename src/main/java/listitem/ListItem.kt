/*
 * Plain mutable adapter item holding view type, title, subtitle, image URL, selection and
 * position.
 */
package listitem

import app.diff.ListItem as AdapterItem

class ListItem : AdapterItem {
    var viewType: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    @JvmField var selected: Boolean = false
    var position: Int = 0
}

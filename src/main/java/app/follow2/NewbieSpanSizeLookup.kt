/*
 * Sets how many grid columns each item spans in the newbie list.
 */
package app.follow2

import androidx.recyclerview.widget.GridLayoutManager

class NewbieSpanSizeLookup(
    private val fragment: NewbieFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {

        return when (fragment.adapter.getItemViewType(position)) {
            // View types 99 and 0 fill the whole row (2 columns); all other items take one cell,
            // so they sit two to a row.
            99, 0 -> fragment.gridLayoutManager.spanCount
            else -> 1
        }
    }
}

package app.adapter

import app.delegate.TalentItemDelegate
import app.delegation.DelegateAdapter
import app.delegation.FixedTypeDelegate
import app.diff.ListItem
import app.list.BaseDiffAdapter
import search.SearchItemListener

/**
 * The fixed delegate has an explicit view type of 99, while the two talent delegates are
 * registered without one.
 */
class TalentListAdapter(
    diffAdapter: BaseDiffAdapter<ListItem>,
    items: List<ListItem>,
    listener: SearchItemListener
) : DelegateAdapter<List<ListItem>>(null) {

    init {

        /*
          Register the item delegates; view type 99 is reserved for the fixed delegate
        */

        delegates.register(99, false, FixedTypeDelegate())
        delegates.register(TalentItemDelegate(listener, 0))
        delegates.register(TalentItemDelegate(listener, 1))


        // Update the values...
        this.items = items
    }

    /**
     * Reports zero rows while items is still null, so the list stays empty instead of failing.
     */
    override fun getItemCount(): Int = items?.size ?: 0

}

/*
 * Sets up a content adapter that renders items with a club banner delegate, which gets the scope
 * and selection listener, falls back to an empty-item delegate, then loads the initial items.
 */
package event

import androidx.lifecycle.LifecycleCoroutineScope
import delegate.EmptyItemDelegate
import app.diff.ListItem
import app.taggable.ClubBannerDelegate
import app.list.ContentAdapter

class EventAdapter(
    items: List<ListItem>,
    lifecycleOwner: LifecycleCoroutineScope,
    listener: EventViewHolder.ClubSelectListener
) : ContentAdapter(null) {

    init {
        delegatesManager.addDelegate(ClubBannerDelegate(lifecycleOwner, listener))
        delegatesManager.fallbackDelegate = EmptyItemDelegate()
        setItems(items)
    }

}

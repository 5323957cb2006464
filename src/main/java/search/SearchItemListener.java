/*
 * Callbacks for refreshing a search list and reporting each item's load outcome.
 */
package search;

import listitem.ListItem;

public interface SearchItemListener {
    void onRefresh();

    void onItemLoaded(int loadingItemIndex, ListItem itemModel);

    void onItemFailed(int loadingItemIndex, ListItem itemModel);
}

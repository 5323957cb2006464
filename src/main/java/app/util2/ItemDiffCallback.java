package app.util2;

import app.diff.DiffItemCallback;
import app.list.BaseDiffAdapter;

/**
 * Each comparison is delegated to the items, matching old and new lists by position.
 */
public class ItemDiffCallback extends BaseDiffAdapter<DiffItemCallback> {
    @Override
    public boolean contentsMatch(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).isSameContent(newItems.get(newPosition));
    }

    @Override
    public boolean itemsMatch(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).isSameItem(newItems.get(newPosition));
    }
}

/*
 * Lets the diff adapter compare items by passing identity checks to isSameItem and content checks
 * to isSameContent on each old item.
 */
package app.util2;

import app.diff.DiffItemCallback;
import app.list.BaseDiffAdapter;

public class ItemDiffCallback extends BaseDiffAdapter<DiffItemCallback> {
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return getOldItems().get(oldPosition).isSameContent(getNewItems().get(newPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return getOldItems().get(oldPosition).isSameItem(getNewItems().get(newPosition));
    }
}

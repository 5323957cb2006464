/*
 * Callback for an action on a list item, receiving the view, the item and its position.
 */
package app.ui.callbacks;

import android.view.View;

public interface ItemActionListener<E>{
    void onItemAction(View actionView, E item, int position);
}

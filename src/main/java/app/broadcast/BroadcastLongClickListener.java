/*
 * Consumes every long press by returning true, so the view's own long-click handling stops there;
 * one shared instance is provided because it holds no state.
 */
package app.broadcast;

import android.view.View;

public final class BroadcastLongClickListener implements View.OnLongClickListener {
    public static final BroadcastLongClickListener INSTANCE = new BroadcastLongClickListener();

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of fragment_noti: a list under swipe refresh with an empty-state text.
 */
public final class NotificationListBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final RecyclerView itemsList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;
    public final int variant;

    public NotificationListBinding(FrameLayout root, RecyclerView itemsList, SwipeRefreshLayout refreshLayout, TextView emptyText, int variant) {
        this.root = root;
        this.itemsList = itemsList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

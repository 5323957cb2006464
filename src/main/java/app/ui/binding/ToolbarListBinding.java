package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * Binding of a paged list screen (res/layout/activity_post_user_list.xml): a toolbar above a
 * pull-to-refresh list. The screen finds the views and hands them in.
 */
public final class ToolbarListBinding implements ViewBinding {
    public final View root;
    public final CustomToolbar toolbar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ToolbarListBinding(View root, CustomToolbar toolbar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

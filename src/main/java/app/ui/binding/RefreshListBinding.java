/*
 * Holds the views of one pull-to-refresh list screen with a toolbar and a title as final fields
 * set once in the constructor; callers reach the root through getConstraintLayout or getRoot.
 * Variant is kept as a plain number, and each of the constructor's three branches stores the same
 * five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * Binding for a list screen with a toolbar, a title and swipe refresh under a ConstraintLayout
 * root. getRoot() and getConstraintLayout return that root for every variant value.
 */
public final class RefreshListBinding implements ViewBinding {
    // Tells which layout these views belong to
    public final int variant;
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;
    public final CustomToolbar toolbar;
    public final TextView title;

    public RefreshListBinding(
            ConstraintLayout root,
            RecyclerView list,
            SwipeRefreshLayout refreshLayout,
            CustomToolbar toolbar,
            TextView title,
            int variant
    ) {
        this.variant = variant;
        // Values 1, 2 and anything else take separate paths, yet each path assigns all five final
        // fields from the same arguments, which Java needs before each return; a variant of 2 and
        // one of 0 therefore hold identical views.
        if (variant != 1) {
            if (variant != 2) {
                this.root = root;
                this.list = list;
                this.refreshLayout = refreshLayout;
                this.toolbar = toolbar;
                this.title = title;
                return;
            }
            this.root = root;
            this.list = list;
            this.refreshLayout = refreshLayout;
            this.toolbar = toolbar;
            this.title = title;
            return;
        }
        this.root = root;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.title = title;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (variant) {
            case 0: return root;
            case 1: return root;
            default: return root;
        }
    }

    @Override
    public View getRoot() {
        // Every case delegates to getConstraintLayout, so the returned root is the same object for
        // 0, 1 or any other value.
        switch (variant) {
            case 0: return getConstraintLayout();
            case 1: return getConstraintLayout();
            default: return getConstraintLayout();
        }
    }
}

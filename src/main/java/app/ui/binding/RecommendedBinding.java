package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.knockknock.live.R;

import sg.galreno.lib.core.view.LoadMoreRecyclerView;

/**
 * Binding of fragment_main_page, which the recommended, featured, newbie and main-page tabs share:
 * a load-more list under a swipe refresh that is also the root.
 */
public final class RecommendedBinding implements androidx.viewbinding.ViewBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final LoadMoreRecyclerView listView;
    public final SwipeRefreshLayout secondRefreshLayout;

    public RecommendedBinding(SwipeRefreshLayout refreshLayout, LoadMoreRecyclerView listView, SwipeRefreshLayout secondRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.secondRefreshLayout = secondRefreshLayout;
    }

    public static RecommendedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        LoadMoreRecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.mainPageRecyclerview);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.mainPageRecyclerview));
        }
        return new RecommendedBinding((SwipeRefreshLayout) root, list, (SwipeRefreshLayout) root);
    }

    @Override
    public View getRoot() {
        return refreshLayout;
    }
}

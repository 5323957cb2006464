/*
 * Inflates the followers list layout and wraps its swipe-refresh root, the list and the
 * empty-state text. The root is cast to SwipeRefreshLayout, and refreshLayout and rootView hold
 * that same object, so getRoot and refreshLayout give one view. inflate throws
 * NullPointerException when either child id is missing, before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** View binding of fragment_followers: a refreshable list of subscribers or subscriptions. */
public final class FragmentFollowersBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView itemsList;
    public final TextView noDataText;

    private FragmentFollowersBinding(SwipeRefreshLayout rootView, RecyclerView itemsList, TextView noDataText) {
        this.rootView = rootView;
        this.refreshLayout = rootView;
        this.itemsList = itemsList;
        this.noDataText = noDataText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentFollowersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_followers, parent, false);
        // The view is added to parent only after inflation with attach false; parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        RecyclerView itemsList = ViewBindings.findChildViewById(view, R.id.itemsList);
        TextView noDataText = ViewBindings.findChildViewById(view, R.id.noDataText);
        if (itemsList == null || noDataText == null) {
            throw new NullPointerException("Missing required view in fragment_followers");
        }
        return new FragmentFollowersBinding((SwipeRefreshLayout) view, itemsList, noDataText);
    }
}

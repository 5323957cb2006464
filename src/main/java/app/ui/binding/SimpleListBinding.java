/*
 * Binds simple list layouts. One constructor takes a ConstraintLayout root, TextViews and a
 * RecyclerView with a caller-chosen viewType; the other builds the followers list, viewType 3,
 * from a SwipeRefreshLayout and its RecyclerView. inflate produces the second kind. getRoot
 * returns refreshLayout for viewType 3 and the ConstraintLayout root for any other value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;
import androidx.viewbinding.ViewBinding;

public final class SimpleListBinding implements ViewBinding {
    public final int viewType;
    // Private, so that Kotlin's binding.root reads getRoot() (null here in the followers list).
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView listView;

    // The followers list (fragment_followers, viewType 3): a RecyclerView under pull to refresh;
    // null in the other layouts.
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView itemsList;

    /**
     * viewType 3 belongs to the followers constructor: getRoot returns refreshLayout for it, which
     * this constructor leaves null.
     */
    public SimpleListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RecyclerView recyclerView, int i) {
        this.viewType = i;
        this.root = constraintLayout;
        this.titleText = textView;
        this.listView = recyclerView;
        this.refreshLayout = null;
        this.itemsList = null;
    }

    public SimpleListBinding(@NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView itemsList) {
        this.viewType = 3;
        this.root = null;
        this.titleText = null;
        // listView and itemsList hold the same RecyclerView here, so code that reads listView
        // works with both constructors.
        this.listView = itemsList;
        this.refreshLayout = refreshLayout;
        this.itemsList = itemsList;
    }

    /** Inflates the followers list (R.layout.fragment_followers) as viewType 3. */
    @NonNull
    public static SimpleListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_followers, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        RecyclerView itemsList = ViewBindings.findChildViewById(view, R.id.itemsList);
        if (itemsList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.itemsList)));
        }
        // The inflated root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        return new SimpleListBinding((SwipeRefreshLayout) view, itemsList);
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.viewType) {
            case 3:
                return refreshLayout;
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // Every branch returns root, which the followers constructor sets to null. Only getRoot's
        // case 3 therefore gives that layout a non-null view.
        switch (this.viewType) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

}

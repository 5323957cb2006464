/*
 * Builds the own-profile screen's binding from a FrameLayout root: the app bar, the swipe refresh
 * layout, the header bound as its own ProfileSubscriptionsBinding, the entrance overlay and the
 * tab pager. inflate only inflates and optionally attaches, then hands the root to bind, where
 * every required view is checked. bind stops at the first missing view and reports its resource
 * name. The entrance frame and its animation view are paired in the nested Entrance holder, whose
 * getRoot returns the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.knockknock.live.R;
import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

/**
 * Holds the views of the own-profile screen (fragment_me): the collapsing header, the tab pager
 * under it and the entrance animation drawn over both.
 */
public final class FragmentMeBinding implements ViewBinding {

    /** The entrance animation overlay: its frame and the animation view inside it. */
    public static final class Entrance {
        @NonNull
        public final FrameLayout frameLayout;

        @NonNull
        public final SVGAImageViewOptimized second;

        public Entrance(@NonNull FrameLayout frameLayout, @NonNull SVGAImageViewOptimized second) {
            this.frameLayout = frameLayout;
            this.second = second;
        }

        @NonNull
        public FrameLayout getRoot() {
            return frameLayout;
        }
    }

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshlayout;

    /**
     * A nested binding built by bind from the viewHeader view; the header's own views are reached
     * through this field.
     */
    @NonNull
    public final ProfileSubscriptionsBinding viewHeader;

    @NonNull
    public final Entrance viewEntrance;

    @NonNull
    public final ViewPager viewPager;

    public FragmentMeBinding(@NonNull FrameLayout rootLayout, @NonNull AppBarLayout appBarLayout,
                             @NonNull SwipeRefreshLayout swipeRefreshlayout,
                             @NonNull ProfileSubscriptionsBinding viewHeader, @NonNull Entrance viewEntrance,
                             @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.swipeRefreshlayout = swipeRefreshlayout;
        this.viewHeader = viewHeader;
        this.viewEntrance = viewEntrance;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break out of the labeled block, it still
        // holds the id that was not found, for the error message.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below; reaching the return
        // means all six views were found.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) break missingId;

            id = R.id.swipeRefreshlayout;
            SwipeRefreshLayout swipeRefreshlayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshlayout == null) break missingId;

            id = R.id.viewHeader;
            View viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) break missingId;
            ProfileSubscriptionsBinding header = ProfileSubscriptionsBinding.bind(viewHeader);

            id = R.id.viewEntrance;
            FrameLayout entranceFrame = ViewBindings.findChildViewById(rootView, id);
            if (entranceFrame == null) break missingId;

            // svgaEntrance is searched from rootView, not from entranceFrame, so a view with that
            // id anywhere under the root's children matches.
            id = R.id.svgaEntrance;
            SVGAImageViewOptimized entranceView = ViewBindings.findChildViewById(rootView, id);
            if (entranceView == null) break missingId;

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;

            // The root cast throws ClassCastException if the bound view is not a FrameLayout.
            return new FragmentMeBinding((FrameLayout) rootView, appBarLayout, swipeRefreshlayout, header,
                    new Entrance(entranceFrame, entranceView), viewPager);
        }
        // getResourceName gives the id in package:type/name form; for example, an absent pager is
        // reported by the viewPager id's name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

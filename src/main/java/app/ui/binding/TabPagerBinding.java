package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.galreno.lib.core.view.TabLayoutEx;

/**
 * A tab strip over a pager. variant records the layout the views came from: 1 the event
 * leaderboard, 2 the top-fan dialog.
 */
public final class TabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TabLayoutEx tabLayout;

    @NonNull
    public final ViewPager2 pager;

    public final int variant;

    public TabPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TabLayoutEx tabLayout,
                           @NonNull ViewPager2 pager, int variant) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.variant = variant;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

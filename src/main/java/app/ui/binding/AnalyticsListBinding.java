/*
 * Holds the views of one refreshable analytics list screen as final fields, filled once by the
 * constructor, and gives callers the ConstraintLayout root through getConstraintLayout and the
 * ViewBinding getRoot. The variant value is stored, but every branch stores the same views and
 * every getter returns the same root, so behaviour does not change with it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.screen.analytics.AnalyticsPeriodView;

/**
 * Binding for a refreshable list screen with a toolbar, texts and a period view under a
 * ConstraintLayout root. getRoot() returns that root for every variant value.
 */
public final class AnalyticsListBinding implements ViewBinding {
    // Tells which layout these views belong to
    public final int variant;
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;
    public final CustomToolbar toolbar;
    public final TextView firstText;
    public final TextView secondText;
    public final AnalyticsPeriodView periodView;

    public AnalyticsListBinding(
            ConstraintLayout root,
            RecyclerView list,
            SwipeRefreshLayout refreshLayout,
            CustomToolbar toolbar,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            AnalyticsPeriodView periodView,
            int variant
    ) {
        this.variant = variant;
        // Java requires each final field to be assigned exactly once on every path, so the
        // early-return branch and the fall-through branch both assign all seven; either way the
        // fields end up equal, e.g. variant 1 and variant 0 keep the same list.
        if (variant != 1) {
            this.root = root;
            this.list = list;
            this.refreshLayout = refreshLayout;
            this.toolbar = toolbar;
            this.firstText = firstText;
            this.secondText = secondText;
            this.periodView = periodView;
            return;
        }
        this.root = root;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.periodView = periodView;
    }

    public ConstraintLayout getConstraintLayout() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return getConstraintLayout();
            default: return getConstraintLayout();
        }
    }
}

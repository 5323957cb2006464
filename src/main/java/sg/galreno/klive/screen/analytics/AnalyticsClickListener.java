/*
 * Handles clicks on the analytics screen with one listener class, whose action number picks the
 * behaviour. Every branch first calls preventDoubleClick on the clicked view. Action 0 opens the
 * account balance screen through the view model's navigator, and 1 and 2 run the first and second
 * option actions. Any other value, not only 3, runs the third.
 */
package sg.galreno.klive.screen.analytics;

import android.view.View;

import java.util.Objects;


import util.DimensionUtils;

public final class AnalyticsClickListener implements View.OnClickListener {
    public final int action;
    public final AnalyticsActivity activity;

    public AnalyticsClickListener(AnalyticsActivity analyticsActivity, int action) {
        this.action = action;
        this.activity = analyticsActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.action;
        if (actionId == 0) {
            AnalyticsActivity analyticsActivity = this.activity;
            DimensionUtils.preventDoubleClick(view);
            AnalyticsViewModel viewModel = analyticsActivity.getViewModel();
            // Throws NullPointerException here if the activity has no view model, before any
            // navigation happens.
            Objects.requireNonNull(viewModel);
            viewModel.getNavigator().openAccountBalance(analyticsActivity);
            return;
        }
        if (actionId == 1) {
            AnalyticsActivity analyticsActivity = this.activity;
            DimensionUtils.preventDoubleClick(view);
            analyticsActivity.runAction(new OptionOneAction(analyticsActivity));
            return;
        }
        if (actionId == 2) {
            AnalyticsActivity analyticsActivity = this.activity;
            DimensionUtils.preventDoubleClick(view);
            analyticsActivity.runAction(new OptionTwoAction(analyticsActivity));
            return;
        }
        AnalyticsActivity analyticsActivity = this.activity;
        DimensionUtils.preventDoubleClick(view);
        analyticsActivity.runAction(new OptionThreeAction(analyticsActivity));
    }
}

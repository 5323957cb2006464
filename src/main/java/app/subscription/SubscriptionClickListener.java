/*
 * Click listener tied to a subscription menu activity: each click runs singleClick on the view,
 * then uses the activity's view model to open a screen picked by the action code.
 */
package app.subscription;

import android.view.View;

import util.DimensionUtils;

import app.club.launch.BaseDrMaviViewModel;

import sg.galreno.klive.screen.subscription.SubscriptionMenuActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final SubscriptionMenuActivity activity;
    public final int action;

    @Override
    public final void onClick(View view) {
        // 0 opens account verification through the view model itself, passing -1; 1, 2 and any
        // other value go through the navigator to the monthly, promotions and bundles screens, so
        // an unknown code opens bundles.
        switch (action) {
            case 0:
                {
                    DimensionUtils.singleClick(view);
                    activity.getViewModel().openVerifyAccount(activity, -1);
                    return;
                }
            case 1:
                {
                    DimensionUtils.singleClick(view);
                    BaseDrMaviViewModel viewModel = activity.getViewModel();
                    viewModel.getNavigator().openSubscriptionMonthly(activity);
                    return;
                }
            case 2:
                {
                    DimensionUtils.singleClick(view);
                    BaseDrMaviViewModel viewModel = activity.getViewModel();
                    viewModel.getNavigator().openSubscriptionPromotions(activity);
                    return;
                }
            default:
                {
                    DimensionUtils.singleClick(view);
                    BaseDrMaviViewModel viewModel = activity.getViewModel();
                    viewModel.getNavigator().openSubscriptionBundles(activity);
                    return;
                }
        }
    }

    /**
     * The activity is read on each click, not here, so its view model must be ready by the time
     * the view is tapped.
     */
    public SubscriptionClickListener(SubscriptionMenuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}

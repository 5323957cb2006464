/*
 * Handles clicks for two buttons on the monthly subscription screen, with the variant number given
 * at construction choosing the behaviour. One path opens a bottom-sheet picker filled from the
 * activity's price options and icons, and a SubscriptionPeriodListener receives the choice. The
 * other path shows a two-button confirm popup whose confirm action is a SubscriptionPurchaseAction
 * on the same activity. Both paths take their strings and the fragment manager from the stored
 * activity.
 */
package app.subscription.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner;

import app.login2.ViewExtensionsKt;

public final class SubscriptionButtonClickListener implements View.OnClickListener {
    public final int variant;

    public final SubscriptionMonthlyActivity activity;

    public SubscriptionButtonClickListener(SubscriptionMonthlyActivity subscriptionMonthlyActivity, int n) {
        this.variant = n;
        this.activity = subscriptionMonthlyActivity;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 is the price picker button, and every other value is the confirm button, so
        // any nonzero variant behaves the same.
        switch (this.variant) {
            case 0: {
                SubscriptionMonthlyActivity this_ = this.activity;
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                String string = this_.getString(R.string.subscription_select_price);
                // The picker lists the activity's priceOptions next to the matching
                // priceOptionIcons, and the chosen entry goes to a SubscriptionPeriodListener
                // bound to this same activity.
                BottomSheetIconOptionSpinner bottomSheetIconOptionSpinner = BottomSheetIconOptionSpinner.newInstance(string, this_.priceOptions, this_.priceOptionIcons, new SubscriptionPeriodListener(this_));
                FragmentManager fragmentManager = this_.getSupportFragmentManager();
                bottomSheetIconOptionSpinner.show(fragmentManager);
                break;
            }
            default: {
                SubscriptionMonthlyActivity this_ = this.activity;
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                String string = this_.getString(R.string.subscription_price_confirm);
                String string2 = this_.getString(R.string.subscription_price_confirm_content);
                String string3 = this_.getString(R.string.btn_text_confirm);
                String string4 = this_.getString(R.string.btn_text_cancel);
                BaseActivity.showPopup2Options3$default(this_, string, string2, string3, string4, new SubscriptionPurchaseAction(this_), null, 0, 96, null);
            }
        }
    }
}

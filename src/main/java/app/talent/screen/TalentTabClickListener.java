/*
 * Click handler for the two tabs on the talents screen: mode 0 switches the activity to tab 1, and
 * any other mode switches it to tab 2.
 */
package app.talent.screen;

import android.view.View;

import util.DimensionUtils;
import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.talentscreen.view.TalentsActivity;

public final class TalentTabClickListener implements View.OnClickListener {
    public final int mode;
    public final TalentsActivity activity;

    /**
     * The mode is fixed at construction, so each listener instance always selects the same tab.
     */
    public TalentTabClickListener(TalentsActivity talentsActivity, int i10) {
        this.mode = i10;
        this.activity = talentsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0: {
                TalentsActivity talentsActivity = this.activity;
                int i11 = TalentsActivity.NONE;
                Intrinsics.checkNotNullParameter(talentsActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Click feedback is applied to the tapped view before the tab changes.
                DimensionUtils.applyClickFeedback(view);
                talentsActivity.selectTab(1);
                return;
            }
        }
        // Every mode except 0 reaches this path. It does the same feedback step and then selects
        // tab 2.
        TalentsActivity talentsActivity = this.activity;
        int i11 = TalentsActivity.NONE;
        Intrinsics.checkNotNullParameter(talentsActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        DimensionUtils.applyClickFeedback(view);
        talentsActivity.selectTab(2);
    }
}

/*
 * Turns a tap on one of the daily login day views into a call to DailyMissionActivity.onDayClick
 * with a 1-based day number. The constructor stores the host activity and a 0-based index. On each
 * click the listener checks that the activity and the view are non-null, passes the view to
 * DimensionUtils.onViewClicked, and then hands the day number to the activity.
 */
package dailymission;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import util.DimensionUtils;

import sg.galreno.klive.screen.dailymission.DailyMissionActivity;

public final class DailyMissionClickListener implements View.OnClickListener {
    /**
     * Zero-based index: values 0 through 5 give days 1 through 6, and every other value (negative,
     * 6 or larger) falls into the default branch and reports day 7.
     */
    public final int dayIndex;
    /**
     * Activity that receives the day number; it is checked for null on every click, so a null here
     * only shows up as an exception when the view is tapped.
     */
    public final DailyMissionActivity activity;

    @Override
    public final void onClick(View view) {
        // Each listener instance maps to one day (1..7) of the daily login row.
        switch (dayIndex) {
            // Example: dayIndex 0 reports day 1, because each branch passes dayIndex + 1 as a
            // fixed literal.
            case 0: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                // Throws before DimensionUtils or onDayClick runs if the stored activity is null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Runs before onDayClick, so its effect on the view happens even if the day
                // handler then throws.
                DimensionUtils.onViewClicked(view);
                host.onDayClick(1);
                return;
            }
            case 1: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(2);
                return;
            }
            case 2: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(3);
                return;
            }
            case 3: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(4);
                return;
            }
            case 4: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(5);
                return;
            }
            case 5: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(6);
                return;
            }
            // Also catches out-of-range indices, so an index of 9 still reports day 7 instead of
            // being ignored.
            default: {
                DailyMissionActivity host = activity;
                int i1 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.onViewClicked(view);
                host.onDayClick(7);
                return;
            }
        }
    }

    /**
     * No range check is done on dayIndex; the default branch in onClick decides how unexpected
     * values behave.
     */
    public DailyMissionClickListener(DailyMissionActivity activity, int dayIndex) {
        this.dayIndex = dayIndex;
        this.activity = activity;
    }
}

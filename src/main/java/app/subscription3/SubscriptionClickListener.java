/*
 * Opens bottom-sheet pickers on the subscription bundle creation screen. Action 0 lists the
 * activity's month options as formatted labels, and any other action lists its percent options as
 * whole percentages. Both pickers start on the activity's current selected index and pass the
 * choice, together with the screen binding, to a dedicated selection listener.
 */
package app.subscription3;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.SubscriptionBundleCreationBinding;

import bottomsheet.BottomSheetSpinner;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import collections.CollectionSizeUtils;

import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity;
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity.BundleCreationParams;

public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * 0 opens the month picker; any other value opens the percent picker.
     */
    public final int action;
    public final SubscriptionBundleCreationActivity activity;
    /**
     * The bundle binding, handed on to each selection listener.
     */
    public final SubscriptionBundleCreationBinding receiver;

    public SubscriptionClickListener(SubscriptionBundleCreationActivity subscriptionBundleCreationActivity, SubscriptionBundleCreationBinding subscriptionBundleBinding, int action) {
        this.action = action;
        this.activity = subscriptionBundleCreationActivity;
        this.receiver = subscriptionBundleBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SubscriptionBundleCreationActivity subscriptionBundleCreationActivity = this.activity;
                SubscriptionBundleCreationBinding subscriptionBundleBinding = this.receiver;
                BundleCreationParams bundleCreationParams = SubscriptionBundleCreationActivity.params;
                Intrinsics.checkNotNullParameter(subscriptionBundleCreationActivity, "this$0");
                Intrinsics.checkNotNullParameter(subscriptionBundleBinding, "$this_with");
                String string = subscriptionBundleCreationActivity.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.talent_select_title)");
                Iterable<Integer> monthOptions = subscriptionBundleCreationActivity.getMonthOptions();
                // The list is presized from the option count, with 10 as the fallback when the
                // options are not a collection.
                ArrayList<String> arrayList = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(monthOptions, 10));
                for (Integer month : monthOptions) {
                    String string2 = subscriptionBundleCreationActivity.getString(R.string.subscription_bundle_month);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.subscription_bundle_month)");
                    // Each month value fills the month format string; labels keep the options'
                    // order, so selectedMonthIndex points at the same entry in both.
                    String format = String.format(string2, Arrays.copyOf(new Object[]{month}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    arrayList.add(format);
                }
                // The picker opens on selectedMonthIndex and reports the choice to
                // MonthSelectionListener together with the activity and binding.
                BottomSheetSpinner monthSpinner = BottomSheetSpinner.newInstance(string, arrayList, subscriptionBundleCreationActivity.selectedMonthIndex, new MonthSelectionListener(subscriptionBundleCreationActivity, subscriptionBundleBinding));
                FragmentManager supportFragmentManager = subscriptionBundleCreationActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                monthSpinner.show(supportFragmentManager);
                return;
            default:
                SubscriptionBundleCreationActivity subscriptionBundleCreationActivity2 = this.activity;
                SubscriptionBundleCreationBinding subscriptionBundleBinding2 = this.receiver;
                BundleCreationParams bundleCreationParams2 = SubscriptionBundleCreationActivity.params;
                Intrinsics.checkNotNullParameter(subscriptionBundleCreationActivity2, "this$0");
                Intrinsics.checkNotNullParameter(subscriptionBundleBinding2, "$this_with");
                String string3 = subscriptionBundleCreationActivity2.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.talent_select_title)");
                Iterable iterable = subscriptionBundleCreationActivity2.percentOptions;
                ArrayList<String> arrayList2 = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // Each option is cut to an int and given a percent sign, so 15 becomes 15% and
                    // a fractional 12.5 would show as 12%.
                    arrayList2.add(((Number) iterator.next()).intValue() + "%");
                }
                // As with months, the preselected index and the label list share the order of
                // percentOptions.
                BottomSheetSpinner percentSpinner = BottomSheetSpinner.newInstance(string3, arrayList2, subscriptionBundleCreationActivity2.selectedPercentIndex, new PercentSelectionListener(subscriptionBundleCreationActivity2, subscriptionBundleBinding2));
                FragmentManager supportFragmentManager2 = subscriptionBundleCreationActivity2.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                percentSpinner.show(supportFragmentManager2);
                return;
        }
    }
}

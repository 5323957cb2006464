/*
 * Turns clicks on the talent agency settings screen into actions on its BralaTraSettingsFragment,
 * with one listener instance per control chosen by the action number. Actions 1 to 4 each build a
 * BottomSheetSpinner from one of the fragment's option lists and its current index, 0 opens
 * account verification, 5 and 6 navigate to other screens, and any other action submits the
 * selected option keys. The fragment holds all shared state: option lists, selected indices,
 * agency model and view model are read from it at click time, so a listener acts on the latest
 * selections rather than on values captured at construction.
 */
package app.talent;

import android.content.Context;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.club.launch.BaseViewModel;
import app.bralatra2.BralaTraUpdateSubmitter;
import app.bralatra2.BralaTraViewModel;
import bottomsheet.BottomSheetSpinner;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import util.DimensionUtils;

import sg.galreno.lib.streaming.model.talent.BralaTraModel;
import sg.galreno.lib.streaming.model.talent.TalentConfigModel;

// Click handler for the talent agency screen; the action selects which control was clicked.
public final class TalentClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own branch in onClick; 7 and any other value, negative ones
     * included, fall through to the submit path at the end.
     */
    public final int action;
    /**
     * Source of every option list, selected index, view model and context used in onClick; it must
     * be attached to an activity when a click arrives, since the branches call requireActivity or
     * requireContext.
     */
    public final BralaTraSettingsFragment fragment;

    /**
     * No check is made on action here; every branch of the switch stores the same fragment, so any
     * int gives a working listener.
     */
    public TalentClickListener(BralaTraSettingsFragment fragment, int action) {
        super();
        this.action = action;
        switch (action) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.fragment = fragment;
                break;
            default:
                this.fragment = fragment;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // The double-click guard runs before the view model call so a quick second tap does
            // not start verification twice; the activity and the fixed code 2031 are passed
            // through unchanged.
            case 0: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.preventDoubleClick(view);
                BaseViewModel viewModel = fragment.getViewModel();
                // requireActivity throws IllegalStateException if the fragment is detached, which
                // would surface as a crash in the click rather than a silent no-op.
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                viewModel.openVerifyAccount( activity, 2031);
                return;
            }
            case 1: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                DimensionUtils.preventDoubleClick(view);
                // All four pickers share this one title; only the option list, the index and the
                // listener differ between cases 1 to 4.
                String string = fragment.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.talent_select_title)");
                Iterable iterable = (Iterable) fragment.getSubscriptionOptions();
                // collectionSizeOrDefault gives the real size when the options are a Collection
                // and 10 otherwise, used only as the starting capacity of the name list.
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
                    TalentConfigModel talentConfigModel = (TalentConfigModel)iterator.next();
                    String str = talentConfigModel.getName();
                    // A null name becomes an empty string instead of being skipped, so the name
                    // list stays aligned index for index with the options; for options [Gold,
                    // null-named B] the sheet shows "Gold" and a blank row, and position 1 still
                    // means B.
                    if (str == null) {
                        str = "";
                    }
                    collection.add(str);
                }
                List list = (List)collection;
                // The fragment's current index is passed as the preselected row; it is not range
                // checked here, so an index outside the list is handed to the spinner as is.
                int index2 = fragment.getSubscriptionIndex();
                // A new listener wrapping the fragment is made for every click, so each sheet
                // reports back to the fragment instance that opened it.
                SubscriptionSelectListener subscriptionSelectListener = new SubscriptionSelectListener(fragment);
                BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
                // toMutableList copies the names into a new mutable list, so the sheet gets its
                // own list rather than the one built above.
                Pair[] pairs = new Pair[] { new Pair<String, String>("TITLE", string), new Pair<String, Integer>("POSITION", index2), new Pair<String, List<String>>("ITEMS", CollectionsKt.toMutableList(list)) };
                // Arguments are set before show, while the new fragment is not yet added, which is
                // when Fragment.setArguments accepts them.
                bottomSheetSpinner.setArguments(BundleKt.bundleOf(pairs));
                bottomSheetSpinner.setListener(subscriptionSelectListener);
                // The activity's support fragment manager hosts the sheet, not the fragment's
                // child manager, so the sheet is tied to the activity.
                FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                bottomSheetSpinner.show(supportFragmentManager);
                return;
            }
            case 2: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                DimensionUtils.preventDoubleClick(view);
                String string = fragment.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.talent_select_title)");
                // Same flow as case 1 with the live-stream options, getLiveStreamIndex and
                // LiveStreamSelectListener.
                Iterable iterable = (Iterable) fragment.getLiveStreamOptions();
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
                    TalentConfigModel talentConfigModel = (TalentConfigModel)iterator.next();
                    String str = talentConfigModel.getName();
                    if (str == null) {
                        str = "";
                    }
                    collection.add(str);
                }
                List list = (List)collection;
                int index2 = fragment.getLiveStreamIndex();
                LiveStreamSelectListener liveStreamSelectListener = new LiveStreamSelectListener(fragment);
                BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
                Pair[] pairs = new Pair[] { new Pair<String, String>("TITLE", string), new Pair<String, Integer>("POSITION", index2), new Pair<String, List<String>>("ITEMS", CollectionsKt.toMutableList(list)) };
                bottomSheetSpinner.setArguments(BundleKt.bundleOf(pairs));
                bottomSheetSpinner.setListener(liveStreamSelectListener);
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                bottomSheetSpinner.show(fragmentManager);
                return;
            }
            case 3: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                DimensionUtils.preventDoubleClick(view);
                String string = fragment.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.talent_select_title)");
                // Same flow as case 1, using the pay-per-view options, nordeNixIndex and its own
                // listener.
                Iterable iterable = (Iterable) fragment.getNordeNixOptions();
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
                    TalentConfigModel talentConfigModel = (TalentConfigModel)iterator.next();
                    String str = talentConfigModel.getName();
                    if (str == null) {
                        str = "";
                    }
                    collection.add(str);
                }
                List list = (List)collection;
                // The preselected row comes from getNordeNixIndex, the same index the submit path
                // later uses to pick the nordeNix key.
                int index = fragment.getNordeNixIndex();
                NordeNixSelectListener nordeNixSelectListener = new NordeNixSelectListener(fragment);
                BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
                Pair[] pairs = new Pair[] { new Pair<String, String>("TITLE", string), new Pair<String, Integer>("POSITION", index), new Pair<String, List<String>>("ITEMS", CollectionsKt.toMutableList(list)) };
                bottomSheetSpinner.setArguments(BundleKt.bundleOf(pairs));
                bottomSheetSpinner.setListener(nordeNixSelectListener);
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                bottomSheetSpinner.show(fragmentManager);
                return;
            }
            case 4: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                DimensionUtils.preventDoubleClick(view);
                String string = fragment.getString(R.string.talent_select_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.talent_select_title)");
                // Same flow as case 1 with the tipping options, getTippingIndex and
                // TippingSelectListener.
                Iterable iterable = (Iterable) fragment.getTippingOptions();
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
                    TalentConfigModel talentConfigModel = (TalentConfigModel)iterator.next();
                    String str = talentConfigModel.getName();
                    if (str == null) {
                        str = "";
                    }
                    collection.add(str);
                }
                List list = (List)collection;
                int index = fragment.getTippingIndex();
                TippingSelectListener tippingSelectListener = new TippingSelectListener(fragment);
                BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
                Pair[] pairs = new Pair[] { new Pair<String, String>("TITLE", string), new Pair<String, Integer>("POSITION", index), new Pair<String, List<String>>("ITEMS", CollectionsKt.toMutableList(list)) };
                bottomSheetSpinner.setArguments(BundleKt.bundleOf(pairs));
                bottomSheetSpinner.setListener(tippingSelectListener);
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                bottomSheetSpinner.show(fragmentManager);
                return;
            }
            case 5: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // These two navigation actions skip preventDoubleClick and go straight to the
                // navigator with the fragment's context.
                BaseViewModel viewModel = fragment.getViewModel();
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                viewModel.getNavigator().openTalents(context);
                return;
            }
            case 6: {
                BralaTraSettingsFragment fragment = this.fragment;
                int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseViewModel viewModel = fragment.getViewModel();
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Same as case 5 but opens the pending applications screen through the navigator.
                viewModel.getNavigator().openPendingApplications(context);
                return;
            }
        }
        // Submit the currently selected option keys and observe the result.
        BralaTraSettingsFragment fragment = this.fragment;
        // This path is reached for action 7 and for any action value with no case above.
        int defaultIndex = BralaTraSettingsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BralaTraViewModel viewModel = fragment.getViewModel();
        BralaTraModel model = fragment.getAgencyModel();
        // With no agency model loaded the fee setter is passed as null rather than failing.
        Integer agencyFeeSetBy = model == null ? null : model.getAgencyFeeSetBy();
        // getOrNull returns null for an index below 0 or past the end, so a missing selection
        // yields a null key instead of an exception; with two tipping options and tippingIndex 3,
        // tippingKey is null.
        TalentConfigModel subscriptionModel = CollectionsKt.getOrNull(fragment.getSubscriptionOptions(), fragment.getSubscriptionIndex());
        String subscriptionKey = subscriptionModel == null ? null : subscriptionModel.getKey();
        TalentConfigModel tippingModel = CollectionsKt.getOrNull(fragment.getTippingOptions(), fragment.getTippingIndex());
        String tippingKey = tippingModel == null ? null : tippingModel.getKey();
        TalentConfigModel nordeNixModel = CollectionsKt.getOrNull(fragment.getNordeNixOptions(), fragment.getNordeNixIndex());
        String nordeNixKey = nordeNixModel == null ? null : nordeNixModel.getKey();
        TalentConfigModel liveStreamModel = CollectionsKt.getOrNull(fragment.getLiveStreamOptions(), fragment.getLiveStreamIndex());
        String liveStreamKey = liveStreamModel == null ? null : liveStreamModel.getKey();
        // Keys go in the order subscription, tipping, nordeNix, liveStream, which differs from
        // the picker actions 1 to 4. Keep this order in step with the BralaTraUpdateSubmitter
        // constructor. The result observer is bound to the fragment's view lifecycle owner, not to
        // the fragment itself.
        androidx.lifecycle.CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new BralaTraUpdateSubmitter(agencyFeeSetBy, subscriptionKey, tippingKey, nordeNixKey, liveStreamKey, viewModel)).observe(fragment.getViewLifecycleOwner(), new BralaTraObserver(fragment, 1));
    }
}

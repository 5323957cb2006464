/*
 * Reacts to Result updates for the daily mission screen, with one observer class serving four
 * streams chosen by resultType: the mission list, the login list, a mission claim and a login
 * claim. Each branch casts the value to Result, writes into shared DailyMissionActivity state
 * (totalMission, missionCompleted, loginMissions, binding, adapter) and refreshes the matching
 * views. The mission-claim branch builds on the counters stored by the list branch: it increments
 * missionCompleted and redraws progress from both. Only the two list branches log errors; the
 * claim branches ignore anything but Success.
 */
package dailymission;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DailyMissionBinding;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import app.feed.FeedAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.logging3.Logger2;

import app.result.Result;

import kotlin.collections.CollectionsKt;

import sg.galreno.klive.screen.dailymission.DailyMissionActivity;
import sg.galreno.lib.streaming.model.ClaimDailyLoginMissionResponseModel;
import sg.galreno.lib.streaming.model.ClaimDailyMissionResponseModel;
import sg.galreno.lib.streaming.model.DailyLoginMissionItemModel;
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel;
import sg.galreno.lib.streaming.model.DailyMissionItemModel;
import sg.galreno.lib.streaming.model.DailyMissionResponseModel;

/**
 * As a raw Observer, onChanged receives Object and each branch casts it to Result, so a value of
 * any other type throws ClassCastException.
 */
public final class DailyMissionObserver implements Observer {
    /**
     * 0 selects the mission list, 1 the login list and 2 a mission claim; any other value is
     * handled as a login claim.
     */
    public final int resultType;
    public final DailyMissionActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (resultType) {
            case 0:
                DailyMissionActivity host = activity;
                Result result = (Result) obj;
                int i = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Objects.requireNonNull(result);
                // Any settled state, including errors, stops the pull-to-refresh spinner; only
                // Loading leaves it running.
                if (!(result instanceof Result.Loading)) {
                    DailyMissionBinding dailyMissionBinding = host.binding;
                    if (dailyMissionBinding != null) {
                        dailyMissionBinding.swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // binding is a late-initialised property, so reaching this point before it
                        // is set throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (result instanceof Result.Success) {
                    DailyMissionResponseModel dailyMissionResponseModel = (DailyMissionResponseModel) ((Result.Success) result).data;
                    // Both counters are kept on the activity so that later mission-claim results
                    // can increment from them.
                    host.totalMission = dailyMissionResponseModel.getTotalMission();
                    int missionCompleted = dailyMissionResponseModel.getMissionCompleted();
                    host.missionCompleted = missionCompleted;
                    host.updateProgress(missionCompleted, host.totalMission);
                    List<DailyMissionItemModel> missions = dailyMissionResponseModel.getMissions();
                    // A null mission list keeps the adapter's current rows, although the counts
                    // and the progress above are still updated.
                    if (missions != null) {
                        FeedAdapter feedAdapter = host.adapter;
                        if (feedAdapter != null) {
                            // toMutableList gives the adapter its own list, separate from the
                            // response's list.
                            feedAdapter.setItems(CollectionsKt.toMutableList(missions));
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result instanceof Result.GenericError) {
                    Logger2.log(((Result.GenericError) result).message);
                } else if (result instanceof Result.Idle) {
                    // Idle is treated as the network-failure case for this stream.
                    Logger2.log("network error!");
                }
                return;
            case 1:
                DailyMissionActivity host2 = activity;
                Result result2 = (Result) obj;
                int i2 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result2 instanceof Result.Success) {
                    List<DailyLoginMissionItemModel> missionLogins = ((DailyLoginMissionResponseModel) ((Result.Success) result2).data).getMissionLogins();
                    if (missionLogins != null) {
                        // The stored list is cleared only when the response carries a non-null
                        // list, so a null list leaves the previous login entries in place.
                        host2.loginMissions.clear();
                        host2.loginMissions.addAll(missionLogins);
                        if (!host2.loginMissions.isEmpty()) {
                            // The streak label follows the stage of the most recent login entry.
                            DailyLoginMissionItemModel dailyLoginMissionItemModel = (DailyLoginMissionItemModel) CollectionsKt.first(host2.loginMissions);
                            // Example: a stage of 3 gives the n-days text with 3 filled in, while
                            // a stage of 1, 0 or below uses the single-day text.
                            int currentStage = dailyLoginMissionItemModel.getCurrentStage();
                            DailyMissionBinding dailyMissionBinding2 = host2.binding;
                            if (dailyMissionBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            dailyMissionBinding2.streakText.setText(currentStage > 1 ? host2.getString(R.string.bls_daily_login_n_days_streak, Integer.valueOf(currentStage)) : host2.getString(R.string.bls_daily_login_1_days_streak));
                            // Every entry, not just the first, is passed to updateLoginMission, in
                            // list order.
                            Iterator<?> it = host2.loginMissions.iterator();
                            while (it.hasNext()) {
                                host2.updateLoginMission((DailyLoginMissionItemModel) it.next());
                            }
                        }
                    }
                } else if (result2 instanceof Result.GenericError) {
                    Logger2.log(((Result.GenericError) result2).message);
                } else if (result2 instanceof Result.Idle) {
                    Logger2.log("network error!");
                }
                return;
            case 2:
                DailyMissionActivity host3 = activity;
                Result result3 = (Result) obj;
                int i3 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result3 instanceof Result.Success) {
                    ClaimDailyMissionResponseModel claimDailyMissionResponseModel = (ClaimDailyMissionResponseModel) ((Result.Success) result3).data;
                    // A false result leaves the counters and the list untouched.
                    if (claimDailyMissionResponseModel.getResult()) {
                        // Incremented locally without refetching and without capping at
                        // totalMission; for example, 4 of 5 becomes 5 of 5 before updateProgress
                        // redraws.
                        host3.missionCompleted++;
                        host3.updateProgress(host3.missionCompleted, host3.totalMission);
                        RecyclerView.Adapter adapter = host3.adapter;
                        if (adapter != null) {
                            // Only the row at the position returned in the response is redrawn;
                            // that position is not range-checked here.
                            adapter.notifyItemChanged(claimDailyMissionResponseModel.getPosition());
                        }
                    }
                }
                return;
            default:
                DailyMissionActivity host4 = activity;
                Result result4 = (Result) obj;
                int i4 = DailyMissionActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result4 instanceof Result.Success) {
                    // A successful login claim updates just the returned entry; loginMissions
                    // itself is not changed and the streak text is not recalculated.
                    DailyLoginMissionItemModel mission = ((ClaimDailyLoginMissionResponseModel) ((Result.Success) result4).data).getMission();
                    if (mission != null) {
                        host4.updateLoginMission(mission);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * resultType is not validated; see the field for how each value is routed.
     */
    public DailyMissionObserver(DailyMissionActivity activity, int resultType) {
        this.resultType = resultType;
        this.activity = activity;
    }
}

/*
 * Reacts to LiveData updates for LeaderBoardActivity, with the action number fixed at construction
 * choosing what the incoming value is. Action 0 takes follow-state events and hands them to the
 * list adapter. Any other action takes paged leaderboard Results: on success it pushes the
 * activity's type and subscription status into the adapter, replaces or appends rows depending on
 * whether the page was refreshed, updates the adapter's load-more state, and shows or hides the
 * empty view. After any Result other than Loading it also stops the pull-to-refresh spinner.
 */
package app.leaderboard3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.leaderboard.adapter.LeaderboardAdapter;
import app.list.LoadMoreAdapter;
import app.result.Result;
import app.ui.binding.LiveRoomBinding;

import collections.ListUtils;

import java.util.List;

import app.logging3.Logger2;
import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity;
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardType;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.FollowEventWrapper;

public final class LeaderBoardObserver implements Observer<Object> {
    public final int action;
    public final LeaderBoardActivity activity;

    public LeaderBoardObserver(LeaderBoardActivity leaderBoardActivity, int i) {
        this.action = i;
        this.activity = leaderBoardActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast to FollowEventWrapper or Result relies on each observer being attached to a
        // source of the matching type.
        switch (this.action) {
            case 0:
                LeaderBoardActivity leaderBoardActivity = this.activity;
                FollowEventWrapper followEventWrapper = (FollowEventWrapper) obj;
                int i = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity, "this$0");
                LeaderboardAdapter leaderboardAdapter = leaderBoardActivity.adapter;
                // The adapter may not exist yet; a follow event that arrives before then is
                // dropped.
                if (leaderboardAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(followEventWrapper, "result");
                    leaderboardAdapter.updateFollowState(followEventWrapper);
                    return;
                }
                return;
            default:
                LeaderBoardActivity leaderBoardActivity2 = this.activity;
                Result result = (Result) obj;
                int i2 = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity2, "this$0");
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel baseDataPagingResponseModel = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    // Type and subscription status are set on the adapter before rows are replaced
                    // or appended, so the rows added below are bound with the activity's current
                    // values.
                    LeaderboardAdapter leaderboardAdapter2 = leaderBoardActivity2.adapter;
                    if (leaderboardAdapter2 != null) {
                        LeaderBoardType leaderBoardType = leaderBoardActivity2.leaderBoardType;
                        Intrinsics.checkNotNullParameter(leaderBoardType, "<set-?>");
                        leaderboardAdapter2.setLeaderBoardType(leaderBoardType);
                    }
                    LeaderboardAdapter leaderboardAdapter3 = leaderBoardActivity2.adapter;
                    if (leaderboardAdapter3 != null) {
                        leaderboardAdapter3.setSubscriptionStatus(leaderBoardActivity2.subscriptionStatus);
                    }
                    // A refreshed page resets the list: the adapter gets a mutable copy of the
                    // result and a full notifyDataSetChanged; a null result list leaves the old
                    // rows in place.
                    if (baseDataPagingResponseModel.isRefreshed()) {
                        LoadMoreAdapter loadMoreAdapter = leaderBoardActivity2.adapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStopped();
                        }
                        List result2 = baseDataPagingResponseModel.getResult();
                        if (result2 != null) {
                            LeaderboardAdapter leaderboardAdapter4 = leaderBoardActivity2.adapter;
                            if (leaderboardAdapter4 != null) {
                                leaderboardAdapter4.setItems(ListUtils.toMutableList(result2));
                                leaderboardAdapter4.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A follow-on page is added after the existing rows with appendItems; here
                        // too a null result list changes nothing.
                        LoadMoreAdapter loadMoreAdapter2 = leaderBoardActivity2.adapter;
                        if (loadMoreAdapter2 != null) {
                            loadMoreAdapter2.onError();
                        }
                        List result3 = baseDataPagingResponseModel.getResult();
                        if (result3 != null) {
                            LoadMoreAdapter loadMoreAdapter3 = leaderBoardActivity2.adapter;
                            if (loadMoreAdapter3 != null) {
                                loadMoreAdapter3.appendItems(result3);
                            }
                        }
                    }
                    // Only when the response reports the last page is onStarted called on the
                    // adapter.
                    if (baseDataPagingResponseModel.isEnd()) {
                        LoadMoreAdapter loadMoreAdapter4 = leaderBoardActivity2.adapter;
                        if (loadMoreAdapter4 != null) {
                            loadMoreAdapter4.onStarted();
                        }
                    }
                    LoadMoreAdapter loadMoreAdapter5 = leaderBoardActivity2.adapter;
                    boolean z = false;
                    // The empty view shows only when an adapter exists and reports no items; with
                    // no adapter yet, the view is hidden.
                    if (loadMoreAdapter5 != null && loadMoreAdapter5.isEmpty()) {
                        z = true;
                    }
                    if (z) {
                        LiveRoomBinding liveRoomBinding = leaderBoardActivity2.binding;
                        if (liveRoomBinding != null) {
                            ((LinearLayout) liveRoomBinding.twelfth).setVisibility(View.VISIBLE);
                        } else {
                            // Binding is a Kotlin late-initialized property, so reaching this
                            // point before it is assigned throws
                            // UninitializedPropertyAccessException.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        LiveRoomBinding liveRoomBinding2 = leaderBoardActivity2.binding;
                        if (liveRoomBinding2 != null) {
                            ((LinearLayout) liveRoomBinding2.twelfth).setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else if (result instanceof Result.GenericError) {
                    // An error with no message is logged as "unknown error".
                    String str = ((Result.GenericError) result).message;
                    if (str == null) {
                        str = "unknown error";
                    }
                    Logger2.logError(str);
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    Logger2.logError("network error");
                }
                // Every Result except Loading, including Success and both error kinds, stops the
                // spinner and calls onError on the adapter, so on success onError runs once more
                // after the page handling above.
                if (!(result instanceof Result.Loading)) {
                    LiveRoomBinding liveRoomBinding3 = leaderBoardActivity2.binding;
                    if (liveRoomBinding3 != null) {
                        ((SwipeRefreshLayout) liveRoomBinding3.tertiary).setRefreshing(false);
                        LoadMoreAdapter loadMoreAdapter6 = leaderBoardActivity2.adapter;
                        if (loadMoreAdapter6 != null) {
                            loadMoreAdapter6.onError();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}

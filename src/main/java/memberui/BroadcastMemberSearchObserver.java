/*
 * Handles each Result of a broadcast member search or paging request for
 * BroadcastMemberSelectionActivity, with the constructor flags deciding whether the page replaces
 * the list or extends it. Once a request settles, it ends the adapter's refresh or load-more state
 * and shows a toast on failure. On success it either rebuilds the list from matching pinned
 * members plus the page, dropping excluded and repeated users, or appends the page. binding,
 * pinnedMembers and excludedUserIds must be available before a refresh succeeds, while a missing
 * adapter only skips its updates.
 */
package memberui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.binding.LiveRoomBinding2;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.list.LoadMoreAdapter;

import kotlin.text.StringsKt;

import app.result.Result;

import kotlin.collections.CollectionsKt;

import app.bralavex.MemberSelectionAdapter;

import sg.galreno.klive.screen.messagescreen.broadcast.members.BroadcastMemberSelectionActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.BroadcastMember;

import toast.ToastUtils;

public final class BroadcastMemberSearchObserver implements Observer {
    /**
     * True for a refresh that rebuilds the list, false for a load-more page that is appended.
     */
    public final boolean isRefresh;
    public final BroadcastMemberSelectionActivity activity;
    /**
     * With isRefresh, it also clears the adapter's items before the rebuild; it has no effect on
     * load-more results.
     */
    public final boolean isFirstFetch;
    /**
     * Text that a pinned member's display name must contain, compared case-sensitively.
     */
    public final String keyword;

    @Override
    public final void onChanged(Object obj) {
        Result result = (Result) obj;
        int i = BroadcastMemberSelectionActivity.$r8$clinit;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(keyword, "$keyword");
        // Loading leaves the spinner or footer running; every other result first ends the matching
        // refresh or load-more state.
        if (!(result instanceof Result.Loading)) {
            if (isRefresh) {
                LoadMoreAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.finishRefresh();
                }
            } else {
                LoadMoreAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.finishLoadMore();
                }
            }
        }
        if (result instanceof Result.GenericError) {
            String message = ((Result.GenericError) result).message;
            // A null server message falls back to the generic retry text.
            if (message == null) {
                message = activity.getString(R.string.please_try_again_now);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
            }
            ToastUtils.showToast(activity, message, 0, false, 6);
        } else if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
            String string = activity.getString(R.string.network_error);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
            ToastUtils.showToast(activity, string, 0, false, 6);
        } else if (result instanceof Result.Success) {
            BaseDataPagingResponseModel data = (BaseDataPagingResponseModel) ((Result.Success) result).data;
            if (isRefresh) {
                if (isFirstFetch) {
                    MemberSelectionAdapter selectionAdapter = activity.adapter;
                    if (selectionAdapter != null) {
                        selectionAdapter.items.clear();
                    }
                }
                // A null page becomes an empty list, so matching pinned members can still be
                // shown.
                List items = data.getResult();
                List list;
                if (items == null) {
                    list = null;
                } else {
                    list = CollectionsKt.toMutableList(items);
                }
                if (list == null) {
                    list = new ArrayList();
                }
                // Prepend locally held members that match the current filter and keyword.
                List<BroadcastMember> pinnedMembers = (List<BroadcastMember>) activity.pinnedMembers.getValue();
                ArrayList matched = new ArrayList();
                for (BroadcastMember member : pinnedMembers) {
                    List<Integer> filterTypes = member.getFilterTypes();
                    // A member is kept only if its filter type list contains the activity's
                    // current filter type and its display name contains keyword; a null filter
                    // type list excludes the member.
                    if (filterTypes != null && filterTypes.contains(Integer.valueOf(activity.filter.type))
                            && (StringsKt.contains(member.getDisplayName(), keyword, false)
                            || StringsKt.contains(member.getDisplayName(), keyword, false))) {
                        matched.add(member);
                    }
                }
                // Matches go to the front, ahead of the page, so when the same user also appears
                // in the page, the pinned copy is the one the duplicate pass keeps.
                list.addAll(0, matched);
                LoadMoreAdapter adapter = activity.adapter;
                if (adapter != null) {
                    ArrayList notExcluded = new ArrayList();
                    for (Object item : list) {
                        BroadcastMember member = (BroadcastMember) item;
                        // Example: with excluded ids [7], a list of users 7, 3, 3 keeps 3 and 3
                        // here, and the next pass reduces it to a single 3.
                        if (!((List) activity.excludedUserIds.getValue()).contains(member.getUserId())) {
                            notExcluded.add(item);
                        }
                    }
                    // Keep only the first entry per user id.
                    HashSet userIds = new HashSet();
                    ArrayList distinct = new ArrayList();
                    for (Object item : notExcluded) {
                        // HashSet.add returns false for an id it has already seen, so later
                        // entries for that user are dropped while first-seen order is kept.
                        if (userIds.add(((BroadcastMember) item).getUserId())) {
                            distinct.add(item);
                        }
                    }
                    adapter.setItems(CollectionsKt.toMutableList(distinct));
                }
                LiveRoomBinding2 binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView emptyText = (TextView) binding.emptyText;
                LoadMoreAdapter currentAdapter = activity.adapter;
                // The empty text is shown only when an adapter exists and holds nothing after the
                // rebuild; with no adapter it stays hidden.
                emptyText.setVisibility(currentAdapter != null && currentAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                List items = data.getResult();
                if (items != null) {
                    LoadMoreAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        // Appended pages skip pinning, exclusion and duplicate filtering.
                        adapter.addItems(CollectionsKt.toMutableList(items));
                    }
                }
            }
            // Checked for both refresh and load-more successes, so a refresh that returns the last
            // page already stops further loading.
            if (data.isEnd()) {
                LoadMoreAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.setNoMoreData();
                }
            }
        }
    }

    public BroadcastMemberSearchObserver(boolean isRefresh, BroadcastMemberSelectionActivity activity, boolean isFirstFetch, String keyword) {
        this.isRefresh = isRefresh;
        this.activity = activity;
        this.isFirstFetch = isFirstFetch;
        this.keyword = keyword;
    }
}

/*
 * Reacts to Result values observed for the block-list screen, with the kind chosen at construction
 * selecting the handling. Kind 0 treats a Success holding an Integer as a row position to remove
 * from the activity's adapter. Every other kind treats a Success as a page of blocked users that
 * either replaces or extends the list. Both paths log error messages and, after a change, ask the
 * activity to refresh its empty state. The paging path also turns off the refresh indicator once a
 * non-loading result arrives.
 */
package app.blocklist;

import androidx.lifecycle.Observer;

import app.blocked.BlockedUsersAdapter;
import app.list.LoadMoreAdapter;
import app.result.Result;
import app.ui.binding.RefreshListBinding;

import kotlin.jvm.internal.Intrinsics;

import app.logging3.Logger2;

import java.util.List;

import collections.ListUtils;

import sg.galreno.klive.screen.blockscreen.BlockListActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;

public final class BlockListObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 for the removal result, every other value for the paging
     * result. It is fixed for each instance.
     */
    public final int kind;

    public final BlockListActivity activity;

    public BlockListObserver(BlockListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        // Fallback log text, used when a GenericError carries a null message.
        String message = "unknown error";
        switch (kind) {
            case 0: {
                final Result it = (Result) object;
                int i = BlockListActivity.UNUSED_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A Success whose data isn't an Integer is ignored, so neither the adapter nor the
                // empty state changes.
                if (it instanceof Result.Success) {
                    final Object any = ((Result.Success) it).data;
                    if (any instanceof Integer) {
                        // The data is used directly as the adapter position, so 3 removes the
                        // fourth row.
                        int position = ((Integer) any) - 0;
                        final LoadMoreAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.removeItem(position);
                        }
                        activity.updateEmptyState();
                    }
                } else if (it instanceof Result.GenericError) {
                    String str = ((Result.GenericError) it).message;
                    if (str == null) {
                        str = message;
                    }
                    Logger2.log(str);
                } else if (!Intrinsics.areEqual(it, Result.Loading.INSTANCE) && Intrinsics.areEqual(it, Result.Idle.INSTANCE)) {
                    Logger2.log("network error");
                }
                break;
            }
            default: {
                final Result it = (Result) object;
                int i = BlockListActivity.UNUSED_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it instanceof Result.Success) {
                    BaseDataPagingResponseModel dataPaging = (BaseDataPagingResponseModel) ((Result.Success) it).data;
                    // A refreshed page replaces all items with a mutable copy of the result and
                    // redraws the whole list, while a later page is appended to the existing
                    // items.
                    if (dataPaging.isRefreshed()) {
                        LoadMoreAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.onStopped();
                        }
                        List result = dataPaging.getResult();
                        if (result != null) {
                            BlockedUsersAdapter adapter2 = activity.adapter;
                            if (adapter2 != null) {
                                adapter2.setItems(ListUtils.toMutableList(result));
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.onError();
                        }
                        List result = dataPaging.getResult();
                        if (result != null) {
                            LoadMoreAdapter adapter2 = activity.adapter;
                            if (adapter2 != null) {
                                adapter2.appendItems(result);
                            }
                        }
                    }
                    // When the response marks the last page, the adapter's onStarted is called
                    // after the items are placed.
                    if (dataPaging.isEnd()) {
                        LoadMoreAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.onStarted();
                        }
                    }
                    activity.updateEmptyState();
                } else if (it instanceof Result.GenericError) {
                    String str = ((Result.GenericError) it).message;
                    if (str == null) {
                        str = message;
                    }
                    Logger2.log(str);
                } else if (!Intrinsics.areEqual(it, Result.Loading.INSTANCE) && Intrinsics.areEqual(it, Result.Idle.INSTANCE)) {
                    Logger2.log("network error");
                }
                // This runs for every result except Loading, errors included, so the refresh
                // indicator stops however the request ended.
                if (!(it instanceof Result.Loading)) {
                    RefreshListBinding refreshListBinding = activity.binding;
                    if (refreshListBinding != null) {
                        refreshListBinding.refreshLayout.setRefreshing(false);
                        LoadMoreAdapter n22 = activity.adapter;
                        if (n22 != null) {
                            n22.onError();
                        }
                    } else {
                        // A null binding means the activity's view binding was never set, and this
                        // throws instead of continuing.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
        }
    }
}

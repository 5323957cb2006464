/*
 * Observes two LiveData streams for the shared-users list screen, selected by kind. Kind 0 takes
 * follow-state events and patches every matching row in the activity's adapter in place. Any other
 * kind takes paging Results: it replaces the list on a refreshed response, otherwise appends a
 * page, marks the end when the response is flagged as the end, and shows a message for errors and
 * Idle. After any result other than Loading, the swipe-refresh spinner and the load-more progress
 * row are cleared. Both paths read the adapter from the activity on each call and skip adapter
 * work when it is null.
 */
package app.shared;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.list.LoadMoreAdapter;
import app.result.Result;
import app.ui.binding.ToolbarListBinding;
import app.logging3.Logger2;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import sharedusers.SharedUserAdapter;

import sg.galreno.klive.screen.shared.SharedListActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.SharedUserModel;


public final class SharedListObserver implements Observer {
    /**
     * 0 selects the follow-event handler; every other value selects the paging handler.
     */
    public final int kind;
    public final SharedListActivity activity;

    public SharedListObserver(SharedListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind 0 handles follow state changes, any other kind handles paging results
    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 0: {
                SharedListActivity activity1 =this.activity;
                FollowEventWrapper it2 = (FollowEventWrapper) it;
                int defaultValue = SharedListActivity.DEFAULT_VALUE;
                // Counts rows in the list returned by getItemsWithoutProgress; this count is the
                // position given to notifyItemChanged.
                int index = 0;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                LoadMoreAdapter loadMoreAdapter = activity1.adapter;
                if (loadMoreAdapter != null) {

                    Iterable itemsWithoutProgress = loadMoreAdapter.getItemsWithoutProgress();
                    if (itemsWithoutProgress != null) {

                        for (Object listItem : itemsWithoutProgress) {
                            int i2 = index + 1;
                            // Guards against the int counter wrapping past Integer.MAX_VALUE,
                            // throwing rather than notifying a negative position.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // Every item is cast to SharedUserModel, so any other item type in the
                            // list throws ClassCastException.
                            SharedUserModel sharedUserModel = (SharedUserModel) listItem;
                            
                            // The loop has no break after a match, so every row with the same user
                            // id is updated, each with its own notifyItemChanged.
                            if (sharedUserModel.getUserId() == it2.getUserID()) {
                                sharedUserModel.setFollow(it2.isFollow());
                                RecyclerView.Adapter recyclerView = activity1.adapter;
                                if (recyclerView != null) {
                                   
                                    recyclerView.notifyItemChanged(index);
                                }
                            }
                            index = i2;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            
            default: {
                SharedListActivity sharedListActivity = this.activity;
                Result state = (Result) it;
                int defaultValue = SharedListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(sharedListActivity, "this$0");
                if (!(state instanceof Result.Success)) {
                    if (state instanceof Result.GenericError) {
                        String message = ((Result.GenericError) state).message;
                        // A null error message falls back to the generic try-again string, so the
                        // user always sees some text.
                        if (message == null) {
                            message = sharedListActivity.getString(R.string.please_try_again_now);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                        }
                        
                        Logger2.show(message);

                    }
                    else if (Intrinsics.areEqual(state, Result.Loading.INSTANCE)) {
                    }
                    else if (Intrinsics.areEqual(state, Result.Idle.INSTANCE)) {
                        // Idle is reported as a network error, while the Loading branch above
                        // shows nothing.
                        Logger2.show(sharedListActivity.getString(R.string.network_error));
                    }
                }
                else {

                    // The Success payload is cast to the paging response model, whose refreshed
                    // and end flags decide what happens to the list.
                    BaseDataPagingResponseModel result_ = (BaseDataPagingResponseModel) ((Result.Success) state).data;
                    // A refreshed response resets load-more state and replaces all items with a
                    // mutable copy of the result; any other response hides the progress row and
                    // appends the page.
                    if (result_.isRefreshed()) {
                        LoadMoreAdapter loadMoreAdapter2 = sharedListActivity.adapter;
                        if (loadMoreAdapter2 != null) {
                            loadMoreAdapter2.resetLoadMore();

                        }

                        List<SharedUserModel> result = result_.getResult();
                        if (result != null) {
                            SharedUserAdapter sharedUserAdapter = sharedListActivity.adapter;

                            if (sharedUserAdapter != null) {
                                sharedUserAdapter.replaceItems(CollectionsKt.toMutableList(result));
                            }
                        }
                    }
                    else {
                        LoadMoreAdapter loadMoreAdapter3 = sharedListActivity.adapter;
                        if (loadMoreAdapter3 != null) {
                        loadMoreAdapter3.hideProgress();
                        }
                        List<SharedUserModel> result = result_.getResult();
                        if (result != null) {
                            LoadMoreAdapter loadMoreAdapter4 = sharedListActivity.adapter;
                            if (loadMoreAdapter4 != null) {
                                loadMoreAdapter4.appendItems(result);
                            }
                        }
                    }
                    // Checked for refreshed and appended pages alike, so a refreshed response that
                    // is also the last page stops further load-more straight away.
                    if (result_.isEnd()) {
                        LoadMoreAdapter loadMoreAdapter5 = sharedListActivity.adapter;
                        if (loadMoreAdapter5 != null) {
                            loadMoreAdapter5.markEndReached();
                        }
                    }
                }
                
                Objects.requireNonNull(state);
                // Runs for Success, GenericError and Idle; only Loading leaves the refresh spinner
                // going.
                if (!(state instanceof Result.Loading)) {
                    ToolbarListBinding binding = sharedListActivity.binding;
                    if (binding != null) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        LoadMoreAdapter loadMoreAdapter6 = sharedListActivity.adapter;
                        if (loadMoreAdapter6 != null) {
                        loadMoreAdapter6.hideProgress();
                        }
                    }
                    else {
                        // A missing binding throws UninitializedPropertyAccessException instead of
                        // silently skipping the spinner reset.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            
        }
    }
}

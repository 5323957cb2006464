/*
 * Turns each Result emitted by a paged liked-list request into screen updates on
 * LikedListActivity. A Success hands the page to onPageLoaded, a GenericError shows its message or
 * a fallback text, and Idle shows a network-error text. Any non-Loading result also stops the
 * swipe-refresh spinner and hides the adapter's progress row. The loadMore flag fixed at
 * construction is passed with every successful page into onPageLoaded.
 */
package app.likes;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.list.LoadMoreAdapter;

import app.ui.binding.ToolbarListBinding;

import kotlin.jvm.internal.Intrinsics;

import app.logging3.Logger2;

import app.result.Result;

import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;

/**
 * Observer of paged results, chosen by kind. Kind 0 reports the result before ending the loading
 * state and always hides the progress row. Other kinds end the loading state first, then hide it
 * for a load-more and a first-page request alike.
 */
public final class LikedListResultObserver implements Observer<Object> {
    public final int kind;
    public final LikedListActivity activity;
    /**
     * Fixed for the life of the instance and passed unchanged to onPageLoaded with each successful
     * page.
     */
    public final boolean loadMore;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LikedListActivity likedListActivity = this.activity;
                boolean isLoadMore = this.loadMore;
                Result result = (Result) obj;
                int i = LikedListActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(likedListActivity, "this$0");
                if (result instanceof Result.Success) {
                    // data is cast to BaseDataPagingResponseModel without a check, so a Success
                    // carrying another type throws ClassCastException.
                    likedListActivity.onPageLoaded((BaseDataPagingResponseModel) ((Result.Success) result).data, isLoadMore);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    // A GenericError without a message falls back to the retry text, so every
                    // error passes some text to Logger2.show.
                    if (message == null) {
                        message = likedListActivity.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                    }
                    Logger2.show(message);
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    Logger2.show(likedListActivity.getString(R.string.network_error));
                }
                // Loading is the only state that leaves the spinner and progress row running;
                // Success, errors and Idle all end them.
                if (!(result instanceof Result.Loading)) {
                    ToolbarListBinding toolbarListBinding = likedListActivity.binding;
                    // A result arriving before binding is set throws here, as a Kotlin lateinit
                    // property would.
                    if (toolbarListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    toolbarListBinding.swipeRefreshLayout.setRefreshing(false);
                    LoadMoreAdapter loadMoreAdapter = likedListActivity.adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.hideProgress();
                    }
                }
                return;
            default:
                LikedListActivity likedListActivity2 = this.activity;
                boolean isLoadMore2 = this.loadMore;
                Result result2 = (Result) obj;
                int i2 = LikedListActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(likedListActivity2, "this$0");
                if (!(result2 instanceof Result.Loading)) {
                    ToolbarListBinding toolbarListBinding2 = likedListActivity2.binding;
                    if (toolbarListBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    toolbarListBinding2.swipeRefreshLayout.setRefreshing(false);
                    // A load-more request ends differently from a first-page request.
                    if (isLoadMore2) {
                        // This branch and the first-page branch below make the same hideProgress
                        // call.
                        LoadMoreAdapter loadMoreAdapter2 = likedListActivity2.adapter;
                        if (loadMoreAdapter2 != null) {
                            loadMoreAdapter2.hideProgress();
                        }
                    } else {
                        LoadMoreAdapter loadMoreAdapter3 = likedListActivity2.adapter;
                        if (loadMoreAdapter3 != null) {
                            loadMoreAdapter3.hideProgress();
                        }
                    }
                }
                // Here the page is delivered after the spinner and progress row are already reset,
                // the reverse of the kind 0 order.
                if (result2 instanceof Result.Success) {
                    likedListActivity2.onPageLoaded((BaseDataPagingResponseModel) ((Result.Success) result2).data, isLoadMore2);
                } else if (result2 instanceof Result.GenericError) {
                    String message2 = ((Result.GenericError) result2).message;
                    if (message2 == null) {
                        message2 = likedListActivity2.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.please_try_again_now)");
                    }
                    Logger2.show(message2);
                } else if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE) && Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
                    Logger2.show(likedListActivity2.getString(R.string.network_error));
                }
                return;
        }
    }

    /**
     * Kind 0 selects the report-then-reset order; any other value selects the reset-then-report
     * order.
     */
    public LikedListResultObserver(LikedListActivity likedListActivity, boolean loadMore, int i) {
        this.kind = i;
        this.activity = likedListActivity;
        this.loadMore = loadMore;
    }
}

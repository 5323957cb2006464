/*
 * Observes data for RecommendedFragment, picking the handling by the type given at construction.
 * Type 0 takes a Result holding a list. It always stops the list's loading indicator, replaces the
 * adapter items on a success with a non-null list, and stops the pull-to-refresh spinner for any
 * result except Loading. Any other type takes a FollowEventWrapper and updates follow state in the
 * adapter unless the event came from the recommended tab. Type 0 asserts the fragment's binding
 * with checkNotNull, so it throws if the binding is null.
 */
package home.recommended;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.RecommendedBinding;

import app.result.Result;

import java.util.List;
import java.util.Objects;

import sg.galreno.lib.streaming.model.FollowEventWrapper;

public final class ChatDataObserver implements Observer {
    public final int type;

    /**
     * The fragment whose binding and adapter both branches update.
     */
    public final RecommendedFragment owner;

    public ChatDataObserver(RecommendedFragment recommendedFragment, int i) {
        this.type = i;
        this.owner = recommendedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                RecommendedFragment recommendedFragment = this.owner;
                Result result = (Result) obj;
                int headerViewType = RecommendedFragment.HEADER_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(recommendedFragment, "this$0");
                RecommendedBinding binding2 = recommendedFragment.binding;
                Intrinsics.checkNotNull(binding2);
                // This runs for every result, Loading included, before the result is inspected.
                binding2.listView.setLoading(false);
                if (result instanceof Result.Success) {
                    List list2 = (List) ((Result.Success) result).data;
                    // A success carrying a null list leaves the current items in place.
                    if (list2 != null) {
                        recommendedFragment.getAdapter().setItems(list2);
                    }
                } else if (result instanceof Result.GenericError) {
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                } else if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                }
                // A null result passes the instanceof checks above silently, but it throws here.
                Objects.requireNonNull(result);
                // Success, GenericError and Idle all stop the refresh spinner, and only Loading
                // leaves it spinning.
                if (!(result instanceof Result.Loading)) {
                    RecommendedBinding binding3 = recommendedFragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.secondRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            default:
                RecommendedFragment recommendedFragment3 = this.owner;
                FollowEventWrapper followEventWrapper = (FollowEventWrapper) obj;
                int headerViewType2 = RecommendedFragment.HEADER_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(recommendedFragment3, "this$0");
                // Events from the recommended tab are skipped, so only follow changes made on
                // other screens reach the adapter.
                if (followEventWrapper.getWhereMadeEvent() != FollowEventWrapper.RelatedScreens.RECOMMENDED_TAB) {
                    recommendedFragment3.getAdapter().updateFollowState(followEventWrapper);
                    return;
                }
                return;
        }
    }
}

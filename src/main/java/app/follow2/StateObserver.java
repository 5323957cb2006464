/*
 * Observes two live data streams for the newbie fragment, chosen by the type passed in. Type 0
 * applies follow changes to the list adapter. Any other type applies the recommended-list load
 * result to the adapter and to the loading and refresh indicators.
 */
package app.follow2;

import androidx.lifecycle.Observer;

import app.result.Result;
import app.ui.binding.RecommendedBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import sg.galreno.lib.streaming.model.FollowEventWrapper;

public final class StateObserver implements Observer {
    public final int type;

    public final NewbieFragment fragment;


    public StateObserver(NewbieFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
            FollowEventWrapper it = (FollowEventWrapper) obj;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Follow events raised from the newbie tab itself are skipped, while events from any
            // other screen update the adapter's follow state.
            if (it.getWhereMadeEvent() != FollowEventWrapper.RelatedScreens.NEWBIE_TAB) {
                fragment.getAdapter().updateFollowState(it);
                return;
            }
            return;
            default:

            Result it2 = (Result) obj;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            RecommendedBinding binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            // The list spinner is cleared for every result, Loading included, before the result is
            // inspected.
            binding.listView.setLoading(false);
            if (it2 instanceof Result.Success) {
                List list = (List) ((Result.Success) it2).data;
                // A success with null data keeps the current items instead of clearing them.
                if (list != null) {
                    fragment.getAdapter().setItems(list);
                }
            } else if (!(it2 instanceof Result.GenericError) && !Intrinsics.areEqual(it2, Result.Loading.INSTANCE)) {
                Intrinsics.areEqual(it2, Result.Idle.INSTANCE);
            }
            Objects.requireNonNull(it2);
            // Only a Loading result leaves the pull-to-refresh indicator running; a null result
            // has already thrown at requireNonNull.
            if (!(it2 instanceof Result.Loading)) {
                RecommendedBinding binding2 = fragment.getBinding();
                Intrinsics.checkNotNull(binding2);
                binding2.secondRefreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
    }
}

/*
 * Runnable tasks that change the home feed list of a ChildHomeFragment, chosen by mode. Mode 0
 * removes a trailing placeholder item. Mode 1 appends an EmptyRankingItemB if the list does not
 * already end with one. Any other mode scrolls the feed list to the top. Each change to the item
 * list is followed by the matching notify call, so the adapter and the displayed rows stay in
 * step.
 */
package app.home.feed;

import app.diff.EmptyRankingItemA;
import app.diff.EmptyRankingItemB;
import app.ui.binding.LiveRoomBinding2;

import collections.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.core.view.LoadMoreRecyclerView;

public final class LoadMoreTask implements Runnable {
    public final int mode;
    public final ChildHomeFragment owner;

    public LoadMoreTask(ChildHomeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int initialValue = ChildHomeFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                HomeFeedAdapter feedAdapter = this.owner.getFeedAdapter();
                // Drop a trailing footer item
                if (!feedAdapter.getItems().isEmpty()) {
                    // Only the last item is examined, and a placeholder anywhere else in the list
                    // stays. With five items, index 4 is checked and removed if it is a
                    // placeholder.
                    int last = feedAdapter.getItems().size() - 1;
                    if (feedAdapter.getItems().get(last) instanceof EmptyRankingItemA || feedAdapter.getItems().get(last) instanceof EmptyRankingItemB) {
                        feedAdapter.getItems().remove(last);
                        feedAdapter.notifyItemRemoved(last);
                    }
                }
                return;
            }
            case 1: {
                int initialValue = ChildHomeFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                HomeFeedAdapter feedAdapter = this.owner.getFeedAdapter();
                // Append a loading item unless one is already last
                if (feedAdapter.getItems().isEmpty() || !(ListUtils.last(feedAdapter.getItems()) instanceof EmptyRankingItemB)) {
                    feedAdapter.getItems().add(new EmptyRankingItemB());
                    feedAdapter.notifyItemInserted(feedAdapter.getItems().size() - 1);
                }
                return;
            }
            default: {
                int initialValue = ChildHomeFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                LiveRoomBinding2 childHomeBinding = this.owner.getBinding();
                // Throws NullPointerException if the fragment has no binding at the time this
                // runs.
                Intrinsics.checkNotNull(childHomeBinding);
                ((LoadMoreRecyclerView) childHomeBinding.avatarImage).scrollToPosition(0);
                return;
            }
        }
    }
}

/*
 * Handles two kinds of LiveData events for the liked-list screen, chosen by the kind given at
 * construction. Kind 0 takes a reload event and refetches the list for two reasons only. Any other
 * kind takes a follow event, finds every matching user in the adapter's items, sets its follow
 * flag and redraws that row. The object passed to onChanged is cast without a check, so each
 * instance must observe only the event type its kind expects, or a ClassCastException follows.
 */
package app.likes;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.list.LoadMoreAdapter;


import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.FollowItemModel;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;

public final class LikedListEventHandler implements Observer<Object> {
    /**
     * 0 selects the reload path; every other value selects the follow path.
     */
    public final int kind;
    public final LikedListActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LikedListActivity likedListActivity = this.activity;
                ReloadEventWrapper reloadEventWrapper = (ReloadEventWrapper) obj;
                // The value read here is never used; only the activity reference matters for
                // either path.
                int i = LikedListActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(likedListActivity, "this$0");
                ReloadEventWrapper.Reasons reason = reloadEventWrapper.getReason();
                // Only these reasons require the liked list to be reloaded.
                switch (reason) {
                    case BLOCK_USER:
                    case VIEWER_STREAM_ENDED_NORMALLY:
                        likedListActivity.loadData(true);
                        break;
                    default:
                        break;
                }
                return;
            default:
                LikedListActivity likedListActivity2 = this.activity;
                FollowEventWrapper followEventWrapper = (FollowEventWrapper) obj;
                int i2 = LikedListActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(likedListActivity2, "this$0");
                LoadMoreAdapter loadMoreAdapter = likedListActivity2.adapter;
                if (loadMoreAdapter != null) {
                    Iterable items = loadMoreAdapter.getItems();
                    if (items != null) {
                        // index counts every item, FollowItemModel or not, so it equals the item's
                        // position in getItems order, which is the position passed to
                        // notifyItemChanged.
                        int index = 0;
                        for (Object item : items) {
                            int nextIndex = index + 1;
                            // index only goes negative after int overflow past Integer.MAX_VALUE
                            // items, and the Kotlin helper then throws instead of notifying a
                            // wrong position.
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            FollowItemModel followItemModel = item instanceof FollowItemModel ? (FollowItemModel) item : null;
                            // Update the follow state of the matching user and refresh its row.
                            if (followItemModel != null && followItemModel.getUserId() == followEventWrapper.getUserID()) {
                                // The loop does not stop at the first match, so every item with
                                // that user id is updated and redrawn; a user listed at positions
                                // 2 and 7 gets two notifyItemChanged calls.
                                followItemModel.setFollow(followEventWrapper.isFollow());
                                RecyclerView.Adapter recyclerAdapter = likedListActivity2.adapter;
                                if (recyclerAdapter != null) {
                                    recyclerAdapter.notifyItemChanged(index);
                                }
                            }
                            index = nextIndex;
                        }
                    }
                }
                return;
        }
    }

    public LikedListEventHandler(LikedListActivity likedListActivity, int i) {
        this.kind = i;
        this.activity = likedListActivity;
    }
}

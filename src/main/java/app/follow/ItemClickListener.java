/*
 * Handles clicks for both follow-list rows and conversation rows, with kind choosing the branch.
 * The first constructor serves the follow list: kind 0 reports an unfollow and kind 1 a follow to
 * the FollowItemListener, passing the row's adapter position as read at click time. In both follow
 * branches the stored int is compared with the model's user id, and a match makes the click do
 * nothing. The second constructor fixes kind at 2. It forwards the conversation row's root layout,
 * its model and the stored index to the holder's ConversationClickListener, if one is set.
 */
package app.follow;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ConversationViewHolder;
import app.login2.ViewExtensionsKt;
import app.ui.binding.LiveRoomBinding2;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.ConversationModel;
import sg.galreno.lib.streaming.model.FollowItemModel;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is unfollow, 1 is follow, and any other value is the
     * conversation click; the conversation constructor always sets 2.
     */
    public final int kind;
    /**
     * For the follow constructor this is compared with the item's user id. For the conversation
     * constructor it is passed unchanged as the last argument of onConversationClick.
     */
    public final int position;
    /**
     * These three fields are typed as Object because each constructor stores different types in
     * them, and onClick casts them back according to kind.
     */
    public final Object target;
    public final Object binding;
    public final Object data;

    /**
     * i2 becomes kind and must be 0 or 1 for this constructor, since any other value sends onClick
     * to the branch that casts target to ConversationViewHolder.
     */
    public ItemClickListener(int i, FollowItemModel followItemModel, FollowItemListener followItemListener, FollowListAdapter.FollowViewHolder followViewHolder, int i2) {
        this.kind = i2;
        this.position = i;
        this.target = followItemModel;
        this.binding = followItemListener;
        this.data = followViewHolder;
    }

    public ItemClickListener(ConversationViewHolder conversationViewHolder, LiveRoomBinding2 liveRoomBinding2, ConversationModel conversationModel, int i) {
        this.kind = 2;
        this.target = conversationViewHolder;
        this.binding = liveRoomBinding2;
        this.data = conversationModel;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int you = this.position;
                FollowItemModel followItemModel = (FollowItemModel) this.target;
                FollowItemListener followItemListener = (FollowItemListener) this.binding;
                RecyclerView.ViewHolder followViewHolder = (FollowListAdapter.FollowViewHolder) this.data;
                Intrinsics.checkNotNullParameter(followItemModel, "$model");
                Intrinsics.checkNotNullParameter(followItemListener, "$callback");
                Intrinsics.checkNotNullParameter(followViewHolder, "this$0");
                // When the stored int equals the model's user id the click returns early, before
                // both the throttle and the callback.
                if (you == followItemModel.getUserId()) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The $default mask 3 makes both the 0L and the null argument fall back to their
                // Kotlin default values.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                // getAbsoluteAdapterPosition is read when the click happens, not when the row was
                // bound, so the index reflects rows inserted or removed since binding.
                followItemListener.onUnfollowClick(followViewHolder.getAbsoluteAdapterPosition(), followItemModel);
                return;
            }
            case 1: {
                int you = this.position;
                FollowItemModel followItemModel = (FollowItemModel) this.target;
                FollowItemListener followItemListener = (FollowItemListener) this.binding;
                RecyclerView.ViewHolder followViewHolder = (FollowListAdapter.FollowViewHolder) this.data;
                Intrinsics.checkNotNullParameter(followItemModel, "$model");
                Intrinsics.checkNotNullParameter(followItemListener, "$callback");
                Intrinsics.checkNotNullParameter(followViewHolder, "this$0");
                if (you == followItemModel.getUserId()) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                // Same path as the unfollow branch, but ends in onFollowClick with the same
                // position and model.
                followItemListener.onFollowClick(followViewHolder.getAbsoluteAdapterPosition(), followItemModel);
                return;
            }
            default: 
                ConversationViewHolder this$0 = (ConversationViewHolder)this.target;
                LiveRoomBinding2 $this$with = (LiveRoomBinding2)this.binding;
                ConversationModel $data = (ConversationModel)this.data;
                int you = this.position;
                int that = ConversationViewHolder.viewType;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($this$with, "$this_with");
                Intrinsics.checkNotNullParameter($data, "$data");
                ConversationViewHolder.ConversationClickListener conversationClickListener = this$0.getListener();
                // The holder's listener may be unset; in that case the click is dropped without
                // any feedback.
                if (conversationClickListener != null) {
                    ConstraintLayout root = $this$with.getConstraintLayout();
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    conversationClickListener.onConversationClick(root, $data, you);
                }
        }
    }
}

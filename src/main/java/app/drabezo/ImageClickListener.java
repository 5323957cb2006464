/*
 * Forwards a click on a feed post to the view holder's playerManager listener, passing the item
 * position with the binding's avatar image and posted-time text views; both kind branches do the
 * same thing.
 */
package app.drabezo;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.LiveRoomBinding2;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;

public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedPostViewHolder owner;
    public final int position;
    /**
     * Binding whose avatarImage and postedTimeText are cast to ImageView and WrapFrameTextView on
     * click, so those views must have those types.
     */
    public final LiveRoomBinding2 holder;

    /**
     * Position comes second and kind last in the parameter list.
     */
    public ImageClickListener(FeedPostViewHolder feedPostViewHolder, int i, LiveRoomBinding2 liveRoomBinding, int i2) {
        this.kind = i2;
        this.owner = feedPostViewHolder;
        this.position = i;
        this.holder = liveRoomBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedPostViewHolder feedPostViewHolder = this.owner;
                int i = this.position;
                LiveRoomBinding2 liveRoomBinding = this.holder;
                DrabeZoAdapter.OnItemActionListener onItemActionListener = feedPostViewHolder.playerManager;
                // A null listener makes the click do nothing.
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(i, (ImageView) liveRoomBinding.avatarImage, (WrapFrameTextView) liveRoomBinding.postedTimeText);
                    return;
                }
                return;
            default:
                FeedPostViewHolder feedPostViewHolder2 = this.owner;
                int i2 = this.position;
                LiveRoomBinding2 liveRoomBinding2 = this.holder;
                DrabeZoAdapter.OnItemActionListener onItemActionListener2 = feedPostViewHolder2.playerManager;
                if (onItemActionListener2 != null) {
                    onItemActionListener2.onItemAction(i2, (ImageView) liveRoomBinding2.avatarImage, (WrapFrameTextView) liveRoomBinding2.postedTimeText);
                    return;
                }
                return;
        }
    }
}

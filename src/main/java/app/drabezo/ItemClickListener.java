/*
 * Click listener for a list item that reports its adapter position, avatar image and posted-time
 * text view to the owning view holder's item-action listener.
 */
package app.drabezo;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.LiveRoomBinding2;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final PostViewHolder owner;
    public final int position;
    public final LiveRoomBinding2 binding;

    public ItemClickListener(PostViewHolder owner, int position, LiveRoomBinding2 binding, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Both branches do exactly the same thing, so the type value does not change what a click
        // does.
        switch (type) {
            case 0: {
                PostViewHolder owner = this.owner;
                int position = this.position;
                LiveRoomBinding2 binding = this.binding;
                // These Kotlin checks throw if owner or binding is null, before any listener is
                // called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
                DrabeZoAdapter.OnItemActionListener listener = owner.listener;
                // With no listener set on the owner, the click is ignored.
                if (listener != null) {
                    // The casts assume the binding fields are an ImageView and a
                    // WrapFrameTextView; any other types throw ClassCastException here.
                    listener.onItemAction(
                            position,
                            (ImageView) binding.avatarImage,
                            (WrapFrameTextView) binding.postedTimeText
                    );
                }
                break;
            }
            default: {
                PostViewHolder owner = this.owner;
                int position = this.position;
                LiveRoomBinding2 binding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
                DrabeZoAdapter.OnItemActionListener listener = owner.listener;
                if (listener != null) {
                    listener.onItemAction(
                            position,
                            (ImageView) binding.avatarImage,
                            (WrapFrameTextView) binding.postedTimeText
                    );
                }
                break;
            }
        }
    }
}

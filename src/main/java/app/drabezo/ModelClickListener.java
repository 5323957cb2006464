/*
 * Click listener for a card that reports the model's user id, the hero image and the frame-root
 * text view to the owning view holder's item-action listener; both type branches behave the same.
 */
package app.drabezo;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.LiveCardBinding;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;

public final class ModelClickListener implements View.OnClickListener {
    public final int type;
    public final PostViewHolder owner;
    public final ItemModelClassNewsFeed model;
    public final LiveCardBinding binding;

    public ModelClickListener(PostViewHolder owner, ItemModelClassNewsFeed model, LiveCardBinding binding, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                PostViewHolder owner = this.owner;
                ItemModelClassNewsFeed model = this.model;
                LiveCardBinding binding = this.binding;
                // Throws before any callback if owner, model or binding is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
                DrabeZoAdapter.OnItemActionListener listener = owner.listener;
                // A null listener on the owner makes the click a no-op; the id passed is
                // model.getUserId(), not an adapter position.
                if (listener != null) {
                    // The casts require imageHero to be an ImageView and frameRoot a
                    // WrapFrameTextView, or they throw ClassCastException.
                    listener.onItemAction(
                            model.getUserId(),
                            (ImageView) binding.imageHero,
                            (WrapFrameTextView) binding.frameRoot
                    );
                }
                break;
            }
            // Repeats case 0 exactly, so every type value gives the same behaviour.
            default: {
                PostViewHolder owner = this.owner;
                ItemModelClassNewsFeed model = this.model;
                LiveCardBinding binding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
                DrabeZoAdapter.OnItemActionListener listener = owner.listener;
                if (listener != null) {
                    listener.onItemAction(
                            model.getUserId(),
                            (ImageView) binding.imageHero,
                            (WrapFrameTextView) binding.frameRoot
                    );
                }
                break;
            }
        }
    }
}

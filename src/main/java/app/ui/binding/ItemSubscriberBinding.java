package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;

/**
 * Binding shared by the subscribed row (variant 0, item_subscribed, btnAction unsubscribes) and the
 * subscriber row (variant 1, item_subscriber, btnAction opens a private message).
 */
public final class ItemSubscriberBinding implements ViewBinding {
    public final int variant;
    private final ConstraintLayout rootView;
    public final TextView btnAction;
    public final ShapeableImageView imgAvatar;
    public final FrameTextView tvDisplayName;
    public final CompoundDrawableTextView tvExpire;
    public final TextView tvOrder;
    public final ConstraintLayout layoutRoot;

    public ItemSubscriberBinding(ConstraintLayout rootView, TextView btnAction, ShapeableImageView imgAvatar,
                                 FrameTextView tvDisplayName, CompoundDrawableTextView tvExpire, TextView tvOrder,
                                 ConstraintLayout layoutRoot, int variant) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.imgAvatar = imgAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvExpire = tvExpire;
        this.tvOrder = tvOrder;
        this.layoutRoot = layoutRoot;
        this.variant = variant;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

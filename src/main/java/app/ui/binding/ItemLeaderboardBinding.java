package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;

/**
 * Holds the views of one leaderboard row (item_leaderboard).
 */
public final class ItemLeaderboardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BlsAnimatedFollowButton btnFollow;

    @NonNull
    public final ShapeableImageView imgAvatar;

    @NonNull
    public final FrameTextView tvDisplayName;

    @NonNull
    public final CompoundDrawableTextView tvGoldCount;

    @NonNull
    public final TextView tvOrder;

    @NonNull
    public final TextView tvSubscription;

    public ItemLeaderboardBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlsAnimatedFollowButton btnFollow,
                                  @NonNull ShapeableImageView imgAvatar, @NonNull FrameTextView tvDisplayName,
                                  @NonNull CompoundDrawableTextView tvGoldCount, @NonNull TextView tvOrder,
                                  @NonNull TextView tvSubscription) {
        this.rootLayout = rootLayout;
        this.btnFollow = btnFollow;
        this.imgAvatar = imgAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvGoldCount = tvGoldCount;
        this.tvOrder = tvOrder;
        this.tvSubscription = tvSubscription;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

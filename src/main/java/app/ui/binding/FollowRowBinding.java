/*
 * Binds one user row for two layouts through two constructors that differ in their last two
 * parameters: the top-fan form passes a gold count before the order text, the follow list form
 * passes the order text before a user name. Each constructor sets the other layout's field to
 * null, so a caller reads tvGoldCount or tvUserName only on the row kind it built. Nothing is
 * looked up here; the caller finds the views and passes them in.
 */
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
 * One user row with a follow button, shared by the top-fan row (bls_obvomex_item, with a gold
 * count) and the follow list row (follow_user_adapter_row, with a user name). The slot that the
 * row's layout lacks stays null.
 */
public final class FollowRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BlsAnimatedFollowButton btnFollow;

    @NonNull
    public final ShapeableImageView imgAvatar;

    @NonNull
    public final FrameTextView tvDisplayName;

    // Top-fan rows only
    public final CompoundDrawableTextView tvGoldCount;

    @NonNull
    public final TextView tvOrder;

    // Follow list rows only
    public final CompoundDrawableTextView tvUserName;

    public FollowRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlsAnimatedFollowButton btnFollow,
                            @NonNull ShapeableImageView imgAvatar, @NonNull FrameTextView tvDisplayName,
                            @NonNull CompoundDrawableTextView tvGoldCount, @NonNull TextView tvOrder) {
        this.rootLayout = rootLayout;
        this.btnFollow = btnFollow;
        this.imgAvatar = imgAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvGoldCount = tvGoldCount;
        this.tvOrder = tvOrder;
        this.tvUserName = null;
    }

    /**
     * tvOrder comes fifth here but sixth in the top-fan constructor, so the order of the last two
     * arguments decides which overload runs and which field each view lands in.
     */
    public FollowRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlsAnimatedFollowButton btnFollow,
                            @NonNull ShapeableImageView imgAvatar, @NonNull FrameTextView tvDisplayName,
                            @NonNull TextView tvOrder, @NonNull CompoundDrawableTextView tvUserName) {
        this.rootLayout = rootLayout;
        this.btnFollow = btnFollow;
        this.imgAvatar = imgAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvGoldCount = null;
        this.tvOrder = tvOrder;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

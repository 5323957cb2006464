/*
 * Holds the views of one user row: a ConstraintLayout root, an animated follow button, a shaped
 * avatar and two name labels. Unlike the other bindings in this package, it has a public
 * constructor and no inflate or bind method. Whoever creates it must find the views and pass them
 * in, and no null check is made.
 */
package com.knockknock.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;

/** View binding of item_shared_user: one user of a post's liked or shared list. */
public final class ItemSharedUserBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final BlsAnimatedFollowButton btnFollow;
    public final ShapeableImageView imgAvatar;
    public final TextView tvDisplayName;
    public final TextView tvUserName;

    public ItemSharedUserBinding(ConstraintLayout root, BlsAnimatedFollowButton btnFollow, ShapeableImageView imgAvatar,
                                 TextView tvDisplayName, TextView tvUserName) {
        this.root = root;
        this.btnFollow = btnFollow;
        this.imgAvatar = imgAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvUserName = tvUserName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

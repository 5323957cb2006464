/*
 * Wraps views the caller has already found for an inventory row. The constructor stores them with
 * no lookup or checks, and variant passes through unchanged for code that must tell the two rows
 * apart.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

/**
 * One binding for the inventory frame and entry animation rows. variant records the layout: 1 the
 * frame row, 0 the entry animation row. countdownView and tvDescription are the same view.
 */
public final class AnimationChildBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView statusView;
    @NonNull
    public final AppCompatImageView itemThumb;
    @NonNull
    public final LinearLayoutCompat llDescription;
    @NonNull
    public final CountdownView tvDescription;
    @NonNull
    public final CountdownView countdownView;
    @NonNull
    public final TextView textName;
    /**
     * Not validated, so a value other than 0 or 1 is stored as given.
     */
    public final int variant;

    public AnimationChildBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivStatus,
                                 @NonNull AppCompatImageView ivThumb, @NonNull LinearLayoutCompat llDescription,
                                 @NonNull CountdownView tvDescription, @NonNull TextView tvName, int variant) {
        this.root = root;
        this.statusView = ivStatus;
        this.itemThumb = ivThumb;
        this.llDescription = llDescription;
        this.tvDescription = tvDescription;
        this.countdownView = tvDescription;
        this.textName = tvName;
        this.variant = variant;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

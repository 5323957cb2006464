/*
 * Holds the views of one colour row, for either the background colour or the font colour layout,
 * under a variant number supplied by the caller. The class has no factory of its own; whoever
 * builds it looks up the views and passes them to the constructor. One CountdownView is stored
 * under two field names, so either name reaches the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

/**
 * One binding for the inventory background colour and font colour rows. variant records the layout:
 * 0 the background colour row, 1 the font colour row. countdownView and tvDescription are the same
 * view; viewThumb frames the colour swatch.
 */
public final class ColourChildBinding implements ViewBinding {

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
    @NonNull
    public final CardView viewThumb;
    /**
     * Set by the caller and not checked; any int is accepted.
     */
    public final int variant;

    /**
     * Parameter names differ from the fields: ivStatus goes to statusView, ivThumb to itemThumb
     * and tvName to textName. tvDescription is written to both tvDescription and countdownView.
     */
    public ColourChildBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivStatus,
                              @NonNull AppCompatImageView ivThumb, @NonNull LinearLayoutCompat llDescription,
                              @NonNull CountdownView tvDescription, @NonNull TextView tvName,
                              @NonNull CardView viewThumb, int variant) {
        this.root = root;
        this.statusView = ivStatus;
        this.itemThumb = ivThumb;
        this.llDescription = llDescription;
        this.tvDescription = tvDescription;
        this.countdownView = tvDescription;
        this.textName = tvName;
        this.viewThumb = viewThumb;
        this.variant = variant;
    }

    /**
     * Declared to return View, so callers needing the ConstraintLayout cast it or read the public
     * root field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

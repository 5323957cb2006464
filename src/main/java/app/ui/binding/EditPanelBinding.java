/*
 * Holds the views of an editing panel in one of two layout shapes, told apart by kind. Kind 0
 * comes from the constructor taking text labels and drawable edit texts, and kind 1 from the one
 * taking buttons, edit texts and card views. Slots whose view type differs between the two shapes
 * are declared as Object, so code reading labelOne through inputFieldThree, avatarView or
 * toolbarView must check kind before casting. Both getRoot and getRootLayout return the same root
 * regardless of kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.core.view.CompoundDrawableEditText;

public final class EditPanelBinding implements ViewBinding {
    // Identifies which layout variant this binding wraps.
    public final int kind;

    @NonNull
    public final ConstraintLayout root;

    /**
     * Kind 0 stores a TextView here and kind 1 an ImageButton. labelTwo and labelThree likewise
     * hold a TextView for kind 0, but an AppCompatButton or an EditText respectively for kind 1.
     */
    @NonNull
    public final Object labelOne;

    @NonNull
    public final Object labelTwo;

    @NonNull
    public final Object labelThree;

    /**
     * Holds a plain View for kind 0 and an EditText for kind 1. inputFieldTwo and inputFieldThree
     * hold CompoundDrawableEditText instances for kind 0 and SVGAImageViewOptimized instances for
     * kind 1.
     */
    @NonNull
    public final Object inputFieldOne;

    @NonNull
    public final Object inputFieldTwo;

    @NonNull
    public final Object inputFieldThree;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final View dividerTop;

    /**
     * Kind 0 stores a ShapeableImageView here and kind 1 a CardView, and toolbarView likewise
     * holds a CustomToolbar or a CardView. A cast that assumes the wrong kind throws
     * ClassCastException.
     */
    @NonNull
    public final Object avatarView;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final Object toolbarView;

    // contentLayout is accepted but not kept.
    public EditPanelBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView, @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull View inputFieldOne, @NonNull TextView subtitleView, @NonNull CompoundDrawableEditText inputFieldTwo, @NonNull CompoundDrawableEditText inputFieldThree, @NonNull ImageView iconView, @NonNull ShapeableImageView avatarView, @NonNull ImageView badgeView, @NonNull ConstraintLayout contentLayout, @NonNull CustomToolbar toolbarView, @NonNull TextView captionView, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        // Marks this binding as the kind-0 shape before the views are stored. The argument order
        // differs from the field order, so each view is matched to its field by name rather than
        // by position.
        this.kind = 0;
        this.root = root;
        this.titleView = titleView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.inputFieldOne = inputFieldOne;
        this.subtitleView = subtitleView;
        this.inputFieldTwo = inputFieldTwo;
        this.inputFieldThree = inputFieldThree;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.toolbarView = toolbarView;
        this.captionView = captionView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    // contentLayout is accepted but not kept.
    public EditPanelBinding(@NonNull ConstraintLayout root, @Nullable ImageButton labelOne, @Nullable AppCompatButton labelTwo, @Nullable EditText labelThree, @Nullable EditText inputFieldOne, @Nullable SVGAImageViewOptimized inputFieldTwo, @Nullable SVGAImageViewOptimized inputFieldThree, @Nullable ImageView iconView, @Nullable ImageView badgeView, @Nullable TextView titleView, @Nullable TextView subtitleView, @Nullable TextView captionView, @Nullable View dividerTop, @Nullable ConstraintLayout contentLayout, @Nullable CardView avatarView, @Nullable View dividerBottom, @Nullable CardView toolbarView) {
        // Every view parameter of this constructor is @Nullable and is stored without a null
        // check, so any view field of a kind-1 binding may hold null.
        this.kind = 1;
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.inputFieldOne = inputFieldOne;
        this.inputFieldTwo = inputFieldTwo;
        this.inputFieldThree = inputFieldThree;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.dividerTop = dividerTop;
        this.avatarView = avatarView;
        this.dividerBottom = dividerBottom;
        this.toolbarView = toolbarView;
    }

    /**
     * Both branches return root, so kind has no effect on the result; getRoot below delegates
     * here.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        switch (this.kind) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}

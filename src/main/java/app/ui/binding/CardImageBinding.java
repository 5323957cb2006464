/*
 * Keeps a card root and its image as final fields for one item layout; getRoot returns the card
 * through getCardView, and both return root whatever the variant is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    // Tells which layout these views belong to
    public final int variant;
    public final CardView root;
    public final ImageView image;

    public CardImageBinding(CardView root, ImageView image, int variant) {
        this.variant = variant;
        // Both branches assign the same two views, so the stored fields never depend on variant.
        if (variant != 1) {
            this.root = root;
            this.image = image;
            return;
        }
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return getCardView();
            default: return getCardView();
        }
    }

    public CardView getCardView() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }
}

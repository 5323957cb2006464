package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding for the two confirmation dialogs: variant 0 confirms paying for a post (its value
 * text is the price), variant 1 confirms a subscription (its value text is the creator's name).
 * Each dialog reads the same views under its own names.
 */
public final class SimpleItemBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView btnCancel;
    public final ImageButton btnClose;
    public final TextView actionButton;
    public final TextView messageText;
    public final TextView titleView;
    public final CardView viewContainer;
    // the value shown: the price (variant 0) or the creator's name (variant 1)
    public final TextView priceText;
    public final TextView footerText;
    // the close button
    public final View listText;
    public final View titleText;
    // the cancel button
    public final TextView captionText;
    public final TextView subtitleText;

    public SimpleItemBinding(ConstraintLayout rootLayout, TextView btnCancel, ImageButton btnClose, TextView btnConfirm,
                             TextView message, TextView value, TextView title, CardView viewContainer, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.actionButton = btnConfirm;
        this.messageText = message;
        this.titleView = title;
        this.viewContainer = viewContainer;
        this.priceText = value;
        this.footerText = value;
        this.listText = btnClose;
        this.titleText = btnClose;
        this.captionText = btnCancel;
        this.subtitleText = btnCancel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

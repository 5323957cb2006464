/*
 * Gives typed access to the ten child views of one surprise gift cell and its ConstraintLayout
 * root. inflate creates the cell from its layout, optionally attaches it, and hands it to bind.
 * bind searches the root for each child in a fixed order and throws a NullPointerException naming
 * the first id not found, so a returned binding has every field set. The fields are public and
 * final; the root is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** Views of a surprise (jackpot) gift in the send-gift grid (layout bls_send_gift_row_surprise). */
public final class BlsSendGiftRowSurpriseBinding implements ViewBinding {

    /**
     * Private; getRoot is the only way to read it.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CardView cardContent;
    @NonNull
    public final ImageView imgEvent;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtContent;
    @NonNull
    public final TextView txtPrice;
    @NonNull
    public final LinearLayout viewJackpot;
    @NonNull
    public final ImageView imgHost;
    @NonNull
    public final TextView txtHost;
    @NonNull
    public final ImageView imgOpponent;
    @NonNull
    public final TextView txtOpponent;

    /**
     * Private, so construction goes through bind, where all ten children have been checked; the
     * arguments follow the same order as the fields.
     */
    private BlsSendGiftRowSurpriseBinding(@NonNull ConstraintLayout root, @NonNull CardView cardContent, @NonNull ImageView imgEvent, @NonNull TextView txtTitle, @NonNull TextView txtContent, @NonNull TextView txtPrice, @NonNull LinearLayout viewJackpot, @NonNull ImageView imgHost, @NonNull TextView txtHost, @NonNull ImageView imgOpponent, @NonNull TextView txtOpponent) {
        this.root = root;
        this.cardContent = cardContent;
        this.imgEvent = imgEvent;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.txtPrice = txtPrice;
        this.viewJackpot = viewJackpot;
        this.imgHost = imgHost;
        this.txtHost = txtHost;
        this.imgOpponent = imgOpponent;
        this.txtOpponent = txtOpponent;
    }

    /**
     * The inflater is told not to attach, so the parent's layout params apply without the inflater
     * adding the view; this method adds it itself when attachToParent is true and parent is not
     * null. Binding follows attachment, so a missing child throws after the view is already in the
     * parent.
     */
    @NonNull
    public static BlsSendGiftRowSurpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bls_send_gift_row_surprise, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Each child is looked up and checked before the next, in the order cardContent, imgEvent,
     * txtTitle, txtContent, txtPrice, viewJackpot, imgHost, txtHost, imgOpponent, txtOpponent. If
     * both imgHost and txtOpponent are missing, the message names imgHost, the earlier of the two.
     * The root is cast to ConstraintLayout only after all ten lookups succeed; another root type
     * throws ClassCastException there.
     */
    @NonNull
    public static BlsSendGiftRowSurpriseBinding bind(@NonNull View root) {
        CardView cardContent = ViewBindings.findChildViewById(root, R.id.cardContent);
        if (cardContent == null) throw missing(root, R.id.cardContent);
        ImageView imgEvent = ViewBindings.findChildViewById(root, R.id.imgEvent);
        if (imgEvent == null) throw missing(root, R.id.imgEvent);
        TextView txtTitle = ViewBindings.findChildViewById(root, R.id.txtTitle);
        if (txtTitle == null) throw missing(root, R.id.txtTitle);
        TextView txtContent = ViewBindings.findChildViewById(root, R.id.txtContent);
        if (txtContent == null) throw missing(root, R.id.txtContent);
        TextView txtPrice = ViewBindings.findChildViewById(root, R.id.txtPrice);
        if (txtPrice == null) throw missing(root, R.id.txtPrice);
        LinearLayout viewJackpot = ViewBindings.findChildViewById(root, R.id.viewJackpot);
        if (viewJackpot == null) throw missing(root, R.id.viewJackpot);
        ImageView imgHost = ViewBindings.findChildViewById(root, R.id.imgHost);
        if (imgHost == null) throw missing(root, R.id.imgHost);
        TextView txtHost = ViewBindings.findChildViewById(root, R.id.txtHost);
        if (txtHost == null) throw missing(root, R.id.txtHost);
        ImageView imgOpponent = ViewBindings.findChildViewById(root, R.id.imgOpponent);
        if (imgOpponent == null) throw missing(root, R.id.imgOpponent);
        TextView txtOpponent = ViewBindings.findChildViewById(root, R.id.txtOpponent);
        if (txtOpponent == null) throw missing(root, R.id.txtOpponent);
        return new BlsSendGiftRowSurpriseBinding((ConstraintLayout) root, cardContent, imgEvent, txtTitle, txtContent, txtPrice, viewJackpot, imgHost, txtHost, imgOpponent, txtOpponent);
    }

    /**
     * Returns the exception for the caller to throw, so throw missing(...) ends each branch in a
     * way the compiler recognises. The resource name resolved from the id makes the message
     * readable instead of a bare number.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Covariant override of the interface method, returning ConstraintLayout so callers skip a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

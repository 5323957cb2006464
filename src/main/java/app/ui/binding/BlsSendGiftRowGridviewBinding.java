/*
 * Gives typed access to the five child views of one gift cell in the send-gift grid and to the
 * cell's ConstraintLayout root. inflate builds the cell from its layout and passes it to bind,
 * which looks up each child in turn. bind fails fast with a NullPointerException naming the first
 * id it cannot find, so any binding it returns holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** Views of a gift in the send-gift grid (layout bls_send_gift_row_gridview). */
public final class BlsSendGiftRowGridviewBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, unlike the public child fields.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final FrameLayout flGiftItemContainer;
    @NonNull
    public final ImageView ivGiftImage;
    @NonNull
    public final TextView txtBean;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View viewTap;

    /**
     * Private, so instances come only from inflate or bind, which check every child before calling
     * it.
     */
    private BlsSendGiftRowGridviewBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flGiftItemContainer, @NonNull ImageView ivGiftImage, @NonNull TextView txtBean, @NonNull TextView tvName, @NonNull View viewTap) {
        this.root = root;
        this.flGiftItemContainer = flGiftItemContainer;
        this.ivGiftImage = ivGiftImage;
        this.txtBean = txtBean;
        this.tvName = tvName;
        this.viewTap = viewTap;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * view itself when asked. With a null parent nothing is attached even if attachToParent is
     * true. Binding runs after attachment, so a missing child throws only once the cell is already
     * in the parent.
     */
    @NonNull
    public static BlsSendGiftRowGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bls_send_gift_row_gridview, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks children in field order, so when several ids are missing the message names
     * flGiftItemContainer before ivGiftImage, and so on. The root is cast only after every lookup
     * succeeds; a root that is not a ConstraintLayout then throws ClassCastException.
     */
    @NonNull
    public static BlsSendGiftRowGridviewBinding bind(@NonNull View root) {
        FrameLayout flGiftItemContainer = ViewBindings.findChildViewById(root, R.id.flGiftItemContainer);
        if (flGiftItemContainer == null) throw missing(root, R.id.flGiftItemContainer);
        ImageView ivGiftImage = ViewBindings.findChildViewById(root, R.id.ivGiftImage);
        if (ivGiftImage == null) throw missing(root, R.id.ivGiftImage);
        TextView txtBean = ViewBindings.findChildViewById(root, R.id.txtBean);
        if (txtBean == null) throw missing(root, R.id.txtBean);
        TextView tvName = ViewBindings.findChildViewById(root, R.id.tvName);
        if (tvName == null) throw missing(root, R.id.tvName);
        View viewTap = ViewBindings.findChildViewById(root, R.id.viewTap);
        if (viewTap == null) throw missing(root, R.id.viewTap);
        return new BlsSendGiftRowGridviewBinding((ConstraintLayout) root, flGiftItemContainer, ivGiftImage, txtBean, tvName, viewTap);
    }

    /**
     * Returns the exception instead of throwing it so each call site reads throw missing(...),
     * which tells the compiler that branch ends there. getResourceName turns the int id into its
     * readable resource name for the message.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

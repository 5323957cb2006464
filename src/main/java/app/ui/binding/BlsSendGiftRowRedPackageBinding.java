/*
 * Gives typed access to the five child views of one red-package cell in the send-gift grid and to
 * its ConstraintLayout root. inflate creates the cell from its layout and immediately binds it;
 * bind looks up each child and throws a NullPointerException for the first id absent from the
 * root, so a returned binding never carries a null child. Only getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** Views of a red package in the send-gift grid (layout bls_send_gift_row_red_package). */
public final class BlsSendGiftRowRedPackageBinding implements ViewBinding {

    /**
     * Private, reachable through getRoot; the children are public final fields.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final LinearLayout viewContainer;
    @NonNull
    public final ImageView imgRedPackage;
    @NonNull
    public final TextView txtRedPackageName;
    @NonNull
    public final TextView txtRedPackageBean;
    @NonNull
    public final View viewRedPackageTap;

    /**
     * Private so the only way in is through bind, which has already confirmed every argument is
     * non-null.
     */
    private BlsSendGiftRowRedPackageBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout viewContainer, @NonNull ImageView imgRedPackage, @NonNull TextView txtRedPackageName, @NonNull TextView txtRedPackageBean, @NonNull View viewRedPackageTap) {
        this.root = root;
        this.viewContainer = viewContainer;
        this.imgRedPackage = imgRedPackage;
        this.txtRedPackageName = txtRedPackageName;
        this.txtRedPackageBean = txtRedPackageBean;
        this.viewRedPackageTap = viewRedPackageTap;
    }

    /**
     * Passes attachToRoot false to the inflater so the parent contributes layout params only, then
     * adds the view by hand when attachToParent is true and a parent exists. A true flag with a
     * null parent is silently ignored rather than failing.
     */
    @NonNull
    public static BlsSendGiftRowRedPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bls_send_gift_row_red_package, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks children up in a fixed order and stops at the first missing one. For a layout lacking
     * both txtRedPackageName and viewRedPackageTap, the lookup stops at txtRedPackageName and the
     * message names only that id. The cast of root to ConstraintLayout happens last, so a wrong
     * root type is reported only when all children exist.
     */
    @NonNull
    public static BlsSendGiftRowRedPackageBinding bind(@NonNull View root) {
        LinearLayout viewContainer = ViewBindings.findChildViewById(root, R.id.viewContainer);
        if (viewContainer == null) throw missing(root, R.id.viewContainer);
        ImageView imgRedPackage = ViewBindings.findChildViewById(root, R.id.imgRedPackage);
        if (imgRedPackage == null) throw missing(root, R.id.imgRedPackage);
        TextView txtRedPackageName = ViewBindings.findChildViewById(root, R.id.txtRedPackageName);
        if (txtRedPackageName == null) throw missing(root, R.id.txtRedPackageName);
        TextView txtRedPackageBean = ViewBindings.findChildViewById(root, R.id.txtRedPackageBean);
        if (txtRedPackageBean == null) throw missing(root, R.id.txtRedPackageBean);
        View viewRedPackageTap = ViewBindings.findChildViewById(root, R.id.viewRedPackageTap);
        if (viewRedPackageTap == null) throw missing(root, R.id.viewRedPackageTap);
        return new BlsSendGiftRowRedPackageBinding((ConstraintLayout) root, viewContainer, imgRedPackage, txtRedPackageName, txtRedPackageBean, viewRedPackageTap);
    }

    /**
     * Builds, but does not throw, the exception, so callers write throw missing(...) and control
     * visibly ends there; the message carries the resource name resolved from the numeric id.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Returns the ConstraintLayout type so callers need no cast to use constraint-specific calls.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

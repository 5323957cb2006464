/*
 * Binds a horizontal layout of an image and a title: the constructor stores the three views once,
 * and getRoot returns the LinearLayout root through getLinearLayout for any variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {
    // Tells which layout these views belong to
    public final int variant;
    public final LinearLayout root;
    public final ImageView image;
    public final TextView title;

    /** The icon-and-label layout of HoverIconTextView (res/layout/view_hover_icon_text_view.xml). */
    public LinearImageTextBinding(LinearLayout root, ImageView image, TextView title) {
        // Delegates with variant 0, the value getLinearLayout treats as its first case; any other
        // value returns the same root.
        this(root, image, title, 0);
    }

    public LinearImageTextBinding(LinearLayout root,
                                  ImageView image,
                                  TextView title,
                                  int variant) {
        this.variant = variant;
        // Final fields must be assigned on every path, so both branches repeat the same three
        // assignments and the result is identical for variant 1 and all other values.
        if (variant != 1) {
            this.root = root;
            this.image = image;
            this.title = title;
            return;
        }
        this.root = root;
        this.image = image;
        this.title = title;
    }

    public LinearLayout getLinearLayout() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return getLinearLayout();
            default: return getLinearLayout();
        }
    }
}

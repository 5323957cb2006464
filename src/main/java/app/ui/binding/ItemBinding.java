package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding type for the small rows that hold an image and a text: variant 1 a privilege level
 * (ivLevel, tvLabelPrestigeLevel), 2 the post loading dialog (imgLoading, txtMessage), 3 an
 * uploaded file (imgDeleteFile, tvFileName). The named getters return the two views under the
 * names of their layout.
 */
public final class ItemBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ImageView image;
    public final TextView text;

    public ItemBinding(ConstraintLayout rootLayout, ImageView image, TextView text, int variant) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.text = text;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public ImageView getIvLevel() {
        return image;
    }

    public TextView getTvLabelPrestigeLevel() {
        return text;
    }

    public ImageView getImgLoading() {
        return image;
    }

    public TextView getTxtMessage() {
        return text;
    }

    public ImageView getImgDeleteFile() {
        return image;
    }

    public TextView getTvFileName() {
        return text;
    }
}

/*
 * Binds one cell of a media grid. inflate hands parent and attachToParent to the inflater and
 * casts the result to FrameLayout, and the constructor fills the image, the duration label and the
 * selection view by findViewById.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

/** View binding of item_media_selection: one photo or video of the media picker's grid. */
public final class ItemMediaSelectionBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView imgMedia;
    public final TextView txtDuration;
    public final View viewSelected;

    private ItemMediaSelectionBinding(FrameLayout root) {
        this.root = root;
        // No presence check follows these lookups, so a field stays null when its id is absent
        // from the layout.
        this.imgMedia = root.findViewById(R.id.imgMedia);
        this.txtDuration = root.findViewById(R.id.txtDuration);
        this.viewSelected = root.findViewById(R.id.viewSelected);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemMediaSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemMediaSelectionBinding((FrameLayout) inflater.inflate(R.layout.item_media_selection, parent, attachToParent));
    }
}

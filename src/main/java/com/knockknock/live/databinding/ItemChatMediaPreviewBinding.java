/*
 * Binds one media preview item. inflate passes parent and attachToParent straight to the inflater,
 * and the constructor picks the image and the clear button out of the FrameLayout root with
 * findViewById.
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

/** View binding of item_chat_media_preview: one picked attachment above the chat input. */
public final class ItemChatMediaPreviewBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView imgMedia;
    public final TextView btnClear;

    private ItemChatMediaPreviewBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null instead of throwing, so either field is null when the layout
        // has no view with that id.
        this.imgMedia = root.findViewById(R.id.imgMedia);
        this.btnClear = root.findViewById(R.id.btnClear);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemChatMediaPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemChatMediaPreviewBinding((FrameLayout) inflater.inflate(R.layout.item_chat_media_preview, parent, attachToParent));
    }
}

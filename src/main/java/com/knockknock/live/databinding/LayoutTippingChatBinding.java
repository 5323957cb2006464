/*
 * Holds the tip banner's three views so callers can use them without looking them up again.
 * inflate inflates layout_tipping_chat, and the constructor finds the message text and the
 * view-post text inside its root; getRoot returns that LinearLayout.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

/** View binding of layout_tipping_chat: the banner row of a tip sent in a chat. */
public final class LayoutTippingChatBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvMessageTipping;
    public final TextView tvViewPost;

    private LayoutTippingChatBinding(LinearLayout root) {
        this.root = root;
        // findViewById gives null when the layout has no such id, and nothing checks for it here,
        // so a missing view only shows up later as a null field.
        this.tvMessageTipping = root.findViewById(R.id.tvMessageTipping);
        this.tvViewPost = root.findViewById(R.id.tvViewPost);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LayoutTippingChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException unless the view it receives is a LinearLayout.
        return new LayoutTippingChatBinding((LinearLayout) inflater.inflate(R.layout.layout_tipping_chat, parent, attachToParent));
    }
}

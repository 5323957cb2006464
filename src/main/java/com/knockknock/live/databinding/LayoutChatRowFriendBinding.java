/*
 * Binds one chat message row of the other party. inflate passes parent and attachToParent to the
 * inflater, and the constructor uses findViewById on the LinearLayout root to fetch the date-time
 * text, the message wrapper, the media image with its duration label, the linked-text message and
 * the time.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;

/** View binding of layout_chat_row_friend: one chat message of the other user. */
public final class LayoutChatRowFriendBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvDateTimeAndSpaceTopView;
    public final LinearLayout messageWrapper;
    public final ImageView imgMedia;
    public final TextView txtMediaDuration;
    public final AutoLinkTextView tvMessage;
    public final TextView tvTime;

    private LayoutChatRowFriendBinding(LinearLayout root) {
        this.root = root;
        // Each lookup uses plain findViewById with no check, so a field is null when the layout
        // lacks its id, and nothing fails until that field is used.
        this.tvDateTimeAndSpaceTopView = root.findViewById(R.id.tvDateTimeAndSpaceTopView);
        this.messageWrapper = root.findViewById(R.id.messageWrapper);
        this.imgMedia = root.findViewById(R.id.imgMedia);
        this.txtMediaDuration = root.findViewById(R.id.txtMediaDuration);
        this.tvMessage = root.findViewById(R.id.tvMessage);
        this.tvTime = root.findViewById(R.id.tvTime);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LayoutChatRowFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new LayoutChatRowFriendBinding((LinearLayout) inflater.inflate(R.layout.layout_chat_row_friend, parent, attachToParent));
    }
}

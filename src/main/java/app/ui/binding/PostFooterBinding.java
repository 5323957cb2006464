package app.ui.binding;

import android.view.View;

/** The action row under a post on the post detail screen: like button, tip and share counts. */
public final class PostFooterBinding {
    public final View likeButton;
    public final View tvTip;
    public final View tvShareCount;

    public PostFooterBinding(View likeButton, View tvTip, View tvShareCount) {
        this.likeButton = likeButton;
        this.tvTip = tvTip;
        this.tvShareCount = tvShareCount;
    }
}

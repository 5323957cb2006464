package app.ui.binding;

import android.view.View;

/** The author row of the post detail screen (res/layout/activity_post_detail.xml): avatar, name, post time. */
public final class PostHeaderBinding {
    public final View avatarCard;
    public final View ivAvatar;
    public final View tvDisplayName;
    public final View tvCreated;

    public PostHeaderBinding(View avatarCard, View ivAvatar, View tvDisplayName, View tvCreated) {
        this.avatarCard = avatarCard;
        this.ivAvatar = ivAvatar;
        this.tvDisplayName = tvDisplayName;
        this.tvCreated = tvCreated;
    }
}

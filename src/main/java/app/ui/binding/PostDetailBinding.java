package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the post detail screen (res/layout/activity_post_detail.xml), found by the screen and
 * handed in.
 */
public final class PostDetailBinding implements ViewBinding {
    public final View root;
    public final View swipeRefreshLayout;
    public final PostHeaderBinding header;
    public final PostFooterBinding viewFooter;
    public final View ivCoverImage;
    public final View postImage;
    public final View ivVideoIndicator;
    public final View volumeButton;

    public PostDetailBinding(View root, View swipeRefreshLayout, PostHeaderBinding header, PostFooterBinding viewFooter,
                             View ivCoverImage, View postImage, View ivVideoIndicator, View volumeButton) {
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.header = header;
        this.viewFooter = viewFooter;
        this.ivCoverImage = ivCoverImage;
        this.postImage = postImage;
        this.ivVideoIndicator = ivVideoIndicator;
        this.volumeButton = volumeButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

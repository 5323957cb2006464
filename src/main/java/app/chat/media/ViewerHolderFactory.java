/*
 * Supplies the holder factory that the image viewer uses to wrap each image view together with its
 * loader. Each of the four shared instances returns ImageViewerHolder.build for the same
 * arguments; their types differ only in which class's static field is read before that call.
 */
package app.chat.media;

import android.widget.ImageView;

import app.chat.MediaMessageViewHolder;

import sg.galreno.klive.customizedView.ImageViewerHolder;
import sg.galreno.klive.screen.postDetail.PostDetailActivity;
import sg.galreno.klive.screen.postlist.PostListActivity;

import mediaviewer.MediaViewHolder;
import viewerholder.ViewHolderFactory;

import imageloading.ImageLoader;

public final class ViewerHolderFactory implements ViewHolderFactory {

    /**
     * Passed by the chat media click handler when it builds its full-screen viewer.
     */
    public static final ViewerHolderFactory DEFAULT = new ViewerHolderFactory(0);

    public static final ViewerHolderFactory PROFILE = new ViewerHolderFactory(1);

    public static final ViewerHolderFactory POST_DETAIL = new ViewerHolderFactory(2);

    public static final ViewerHolderFactory POST_LIST = new ViewerHolderFactory(3);

    public final int type;

    public ViewerHolderFactory(int i) {
        this.type = i;
    }

    @Override
    public final MediaViewHolder create(ImageView imageView, ImageLoader viewerItem) {
        switch (type) {
            case 0:
                return ImageViewerHolder.build(imageView, viewerItem);
            case 1:
                int i = MediaMessageViewHolder.viewType;
                return ImageViewerHolder.build(imageView, viewerItem);
            case 2:
                int i2 = PostDetailActivity.DEFAULT_STATE;
                return ImageViewerHolder.build(imageView, viewerItem);
            default:
                int i3 = PostListActivity.DEFAULT_STATE;
                return ImageViewerHolder.build(imageView, viewerItem);
        }
    }
}

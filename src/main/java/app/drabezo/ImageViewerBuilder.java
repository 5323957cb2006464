/*
 * Singleton ViewHolderFactory that passes the image view and its String image loader to
 * ImageViewerHolder.build and returns the media view holder that build produces.
 */
package app.drabezo;

import android.widget.ImageView;

import imageloading.ImageLoader;
import mediaviewer.MediaViewHolder;
import sg.galreno.klive.customizedView.ImageViewerHolder;
import viewerholder.ViewHolderFactory;

public final class ImageViewerBuilder implements ViewHolderFactory {
    public static final ImageViewerBuilder INSTANCE = new ImageViewerBuilder();

    @Override
    public final MediaViewHolder<String> create(ImageView imageView, ImageLoader<String> item) {
        return ImageViewerHolder.build(imageView, item);
    }
}

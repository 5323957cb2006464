/*
 * Singleton ViewHolderFactory with the same body as ImageViewerBuilder: it passes the image view
 * and String loader to ImageViewerHolder.build and returns that holder.
 */
package app.drabezo;

import android.widget.ImageView;

import imageloading.ImageLoader;
import mediaviewer.MediaViewHolder;
import sg.galreno.klive.customizedView.ImageViewerHolder;
import viewerholder.ViewHolderFactory;

public final class ImageViewerHolderFactory implements ViewHolderFactory {
    public static final ImageViewerHolderFactory INSTANCE = new ImageViewerHolderFactory();

    @Override
    public final MediaViewHolder<String> create(ImageView imageView, ImageLoader<String> item) {
        return ImageViewerHolder.build(imageView, item);
    }
}

package app.drabezo;

import android.widget.ImageView;

import sg.galreno.klive.customizedView.ImageViewerHolder;

public final class ImageViewerHolderFactory implements pd.c_2 {
    /**
     * Shared stateless instance; each call is handed straight to ImageViewerHolder.build.
     */
    public static final ImageViewerHolderFactory INSTANCE = new ImageViewerHolderFactory();

    @Override
    public final pd.a_2 a(ImageView imageView, id.a_2 item) {
        return ImageViewerHolder.build(imageView, item);
    }
}

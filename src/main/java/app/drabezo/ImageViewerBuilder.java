package app.drabezo;

import android.widget.ImageView;

import sg.galreno.klive.customizedView.ImageViewerHolder;

public final class ImageViewerBuilder implements pd.c_2 {
    /**
     * Same delegation as ImageViewerHolderFactory; stateless, so one shared instance serves every
     * caller.
     */
    public static final ImageViewerBuilder INSTANCE = new ImageViewerBuilder();

    @Override
    public final pd.a_2 a(ImageView imageView, id.a_2 item) {
        return ImageViewerHolder.build(imageView, item);
    }
}

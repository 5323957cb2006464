package binding;

import android.widget.ImageView;

/**
 * Loads one image of the full-screen image viewer into its view (the viewer's image loader;
 * app.data.KindedHandler is the feed's).
 */
public interface ViewBinder {
    void loadImage(ImageView imageView, Object image);
}

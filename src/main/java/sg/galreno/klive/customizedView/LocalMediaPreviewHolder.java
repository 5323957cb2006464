/*
 * Shows a local media item as either an image or a looping video, choosing by the item's runtime
 * type rather than by file extension. build inflates the shared layout and places the supplied
 * image view in it. The constructor creates and initialises one StreamPlayer and registers for
 * activity lifecycle events. bind stores a Uri's string form on the video view's tag, and
 * setIsVisible reads it back to attach the player and hand it that string as its source.
 * onDialogClosed releases the player 100 ms later.
 */
package sg.galreno.klive.customizedView;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.knockknock.live.R;

import imageloading.ImageLoader;

import mediaviewer.MediaViewHolder;

import playback.StreamPlayer;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;

public class LocalMediaPreviewHolder<T> extends MediaViewHolder<T> implements LifecycleObserver {

    private boolean hasVideo;
    /**
     * Last value given to setIsVisible, so a repeat of the same value returns at once.
     */
    private boolean active = false;

    private final ImageView imageView;
    private final BelivePlayerPreview videoView;
    private final StreamPlayer player;
    private final ImageLoader<Object> imageLoader;

    private LocalMediaPreviewHolder(View root, ImageView imageView, BelivePlayerPreview videoView, ImageLoader<Object> imageLoader) {
        super(root);
        this.imageView = imageView;
        this.videoView = videoView;
        player = new StreamPlayer(root.getContext());

        // The player is initialised once with looping on. No listener is set, so nothing here
        // tracks playback progress.
        player.init();
        player.setLooping(true);
        this.imageLoader = imageLoader;

        // Only an AppCompatActivity context registers the observer, so pauseVideo and startVideo
        // run only there.
        if (imageView.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) imageView.getContext()).getLifecycle().addObserver(this);
        }
    }

    @SuppressLint("InflateParams")
    public static LocalMediaPreviewHolder<Object> build(ImageView imageView, ImageLoader<Object> imageLoader) {

        FrameLayout root = (FrameLayout) LayoutInflater.from(imageView.getContext())
                .inflate(R.layout.view_image_viewer_content, null);
        root.setBackgroundColor(Color.TRANSPARENT);

        BelivePlayerPreview videoView = root.findViewById(R.id.belivePlayerPreview);
        FrameLayout imageContainer = root.findViewById(R.id.view_image);
        imageContainer.addView(imageView);

        videoView.setBackgroundColor(Color.TRANSPARENT);
        return new LocalMediaPreviewHolder<>(root, imageView, videoView, imageLoader);
    }

    private String getMimeType(String url) {
        String mimeType;
        url = url.replace(" ", "");
        String extension;
        extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        } else {
            mimeType = "png";
        }
        if (mimeType == null) {
            mimeType = "image/png";
        }
        return mimeType;
    }

    /**
     * Pause happens only while playing, release whenever a player exists. setIsVisible re-inits a
     * null player.
     */
    public void releaseVideoPlayer() {
        videoView.setVisibility(View.GONE);
        if (player.isPlaying()) {
            player.pause();
        }
        if (!player.isPlayerNull()) {
            player.release();
        }
    }

    @Override
    public void bind(int position, T item) {

        // A Uri is treated as video and a Bitmap as an image. Any other item type leaves hasVideo,
        // the tag and both views as the previous binding set them.
        if(item instanceof Uri){

            String url = item.toString();
            // The tag is set only for a Uri, so a Bitmap binding keeps the earlier tag.
            // setIsVisible never reads it then, because hasVideo is false.
            videoView.setTag(new LocalMediaPreviewHolder.VideoPayload(position, url));
            hasVideo = true;
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }

        if(item instanceof Bitmap){

            imageLoader.loadImage(imageView, item);

            hasVideo = false;
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogClosed() {
        // The release is posted 100 ms ahead on the video view's queue, and the lifecycle observer
        // stays registered.
        videoView.postDelayed(this::releaseVideoPlayer, 100);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pauseVideo() {
        if (hasVideo && player.isPlaying()) {
            videoView.updatePlayPauseIcon();
        }
    }

    @Override
    public void setIsVisible(boolean visible) {
        if (visible == active) {
            return;
        }

        // active changes before the video check, so repeated calls are also ignored for image
        // pages.
        active = visible;
        if (!hasVideo) {
            return;
        }

        LocalMediaPreviewHolder.VideoPayload videoPayload = (LocalMediaPreviewHolder.VideoPayload) videoView.getTag();
        if (visible) {  // Put on full display
            // Re-create the player if it was released
            if (player.isPlayerNull()) {
                player.init();
            }
            player.attachView(videoView, false, false);
            // The Uri string goes straight to the player, with no file check or cache proxy.
            player.setDataSource(videoPayload.source);
            videoView.setResizeMode(0);

        } else if (player.hasPlayer()) {
            videoView.updatePlayPauseIcon();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startVideo() {
        if (hasVideo && !player.isPlaying()) {
            videoView.refresh();
        }
    }

    /**
     * Position and Uri string kept on the video view's tag. Only the source is read here.
     */
    public static class VideoPayload {
        public int position = 0;
        public String source = "";

        public VideoPayload(int position, String source) {
            this.position = position;
            this.source = source;
        }
    }
}

/*
 * Shows one media item as either a still image or a looping video, with a seek bar for the video.
 * build inflates the shared layout, places the supplied image view in its container and constructs
 * the holder, which creates and initialises one StreamPlayer and listens to the activity lifecycle
 * and to the seek bar. bind records the position and source on the video view's tag and picks the
 * mode from the source's MIME type. setIsVisible later reads that tag to attach the player and set
 * its source. Player callbacks feed the seek bar and the time labels in whole seconds, and
 * onDialogClosed releases the player after a short delay.
 */
package sg.galreno.klive.customizedView;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.knockknock.live.R;

import imageloading.ImageLoader;

import java.io.File;

import mediaviewer.MediaViewHolder;

import playback.StreamPlayer;

import app.player.PlaybackError;
import app.player.PlayerListener;
import app.player.VideoPlayer;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.KLiveApplication;

import app.util.ContextUtils;

public class ImageViewerHolder<T> extends MediaViewHolder<T> implements LifecycleObserver, PlayerListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by bind. While it is false, setIsVisible and the lifecycle handlers leave the player
     * alone.
     */
    private boolean hasVideo;
    /**
     * Last value passed to setIsVisible, so a repeated call with the same value returns early.
     */
    private boolean active = false;

    private final ImageView imageView;
    private final BelivePlayerPreview videoView;
    private final StreamPlayer player;
    private final ImageLoader<String> imageLoader;

    private final TextView txtTimeStart;
    private final TextView txtTimeEnd;
    private final SeekBar seekBar;
    private final View viewVideoProgress;

    private ImageViewerHolder(View root, ImageView imageView, BelivePlayerPreview videoView, ImageLoader<String> imageLoader) {
        super(root);
        this.imageView = imageView;
        this.videoView = videoView;
        player = new StreamPlayer(root.getContext());

        seekBar = root.findViewById(R.id.seekBar);
        viewVideoProgress = root.findViewById(R.id.viewVideoProgress);
        txtTimeStart = root.findViewById(R.id.txtTimeStart);
        txtTimeEnd = root.findViewById(R.id.txtTimeEnd);

        // The player is set up once here with looping on. releaseVideoPlayer may release it, and
        // setIsVisible re-inits it when it finds it null.
        player.init();
        player.setLooping(true);
        // This holder is passed as the player's listener, which is where onProgress and
        // onRenderedFirstFrame below get their values.
        player.setBlsListener(this);
        this.imageLoader = imageLoader;

        // Only an AppCompatActivity context gets the observer, so in any other context pauseVideo
        // and startVideo are never called.
        if (imageView.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) imageView.getContext()).getLifecycle().addObserver(this);
        }

        seekBar.setOnSeekBarChangeListener(this);
    }

    @SuppressLint("InflateParams")
    public static ImageViewerHolder<String> build(ImageView imageView, ImageLoader<String> imageLoader) {
        // The layout is inflated without a parent, hence the lint suppression. The image view is
        // then added to the container, so it must not already have a parent or addView throws.
        FrameLayout root = (FrameLayout) LayoutInflater.from(imageView.getContext())
                .inflate(R.layout.view_image_viewer_content, null);
        root.setBackgroundColor(Color.TRANSPARENT);

        BelivePlayerPreview videoView = root.findViewById(R.id.belivePlayerPreview);
        FrameLayout imageContainer = root.findViewById(R.id.view_image);
        imageContainer.addView(imageView);

        videoView.setBackgroundColor(Color.TRANSPARENT);
        return new ImageViewerHolder<>(root, imageView, videoView, imageLoader);
    }

    private String getMimeType(String url) {
        String mimeType;
        // Spaces are removed before the extension is read from the url. Any type the map does not
        // know falls back to image/png, so video mode turns on only for an extension that maps to
        // video/mp4, such as clip.MP4, which is lowercased to mp4.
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
     * Hides the surface. Pause happens only while playing, release whenever a player exists;
     * setIsVisible re-inits the player if it is found null.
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
        String url = item.toString();
        // The tag is set for every item, image or video, and setIsVisible later reads the source
        // from it.
        videoView.setTag(new VideoPayload(position, url));

        if (getMimeType(url).equals("video/mp4")) {
            hasVideo = true;
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            viewVideoProgress.setVisibility(View.VISIBLE);
        } else{
            // The item itself goes to the loader, so a bitmap shows as well as a url.
            ((ImageLoader) imageLoader).loadImage(imageView, item);

            hasVideo = false;
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            viewVideoProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogClosed() {
        // The release runs 100 ms later on the video view's queue, while the observer is removed
        // at once.
        videoView.postDelayed(this::releaseVideoPlayer, 100);
        if (imageView.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) imageView.getContext()).getLifecycle().removeObserver(this);
        }
    }

    public void onAnalyticsEvent(String eventType, String eventData) {

    }

    @Override
    public void onStateChanged(VideoPlayer.PlayerState newState) {

    }

    public void onSeekCompleted(long positionMs) {

    }

    @Override
    public void onBufferProgress(long positionMs, int progressPercent, long currentBufferedDuration) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onError(PlaybackError error) {

    }

    @Override
    public void onProgress(long duration, int currentBufferedDuration, long bufferedPosition, int currentPlaybackSpeedMs) {
        // The first argument is used as the playback position in ms and shown in whole seconds,
        // clamped at zero: 65,400 ms sets progress 65.
        seekBar.setProgress((int) (Math.max(duration, 0) / 1000));
        txtTimeStart.setText(ContextUtils.INSTANCE.formatDurationMs(Math.max(duration, 0)));
    }

    public void onDurationChanged(long durationMs) {
    }

    @Override
    public void onRenderedFirstFrame() {
        // The seek bar range comes from the duration once the first frame is drawn. 125,900 ms
        // gives a max of 125 because the division truncates.
        long duration = player.getDuration();
        txtTimeEnd.setText(ContextUtils.INSTANCE.formatDurationMs(duration));
        seekBar.setMax((int) (duration / 1000));
    }

    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * Seeking happens as the thumb moves, in onProgressChanged, so the tracking start and stop
     * callbacks have nothing to do.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // setProgress in onProgress also fires this callback, with fromUser false. This check
        // stops those updates from seeking the player to where it already is. A drag to 42 seeks
        // to 42,000 ms.
        if (fromUser) {
            player.seekTo(progress * 1000L);
        }
    }

    @Override
    public void setIsVisible(boolean visible) {
        if (visible == active) {
            return;
        }

        // active is updated before the image check, so the early return above also works for image
        // pages.
        active = visible;
        if (!hasVideo) {
            return;
        }

        // The tag was set in bind, and hasVideo being true means bind has run with a video source.
        ImageViewerHolder.VideoPayload videoPayload = (ImageViewerHolder.VideoPayload) videoView.getTag();
        if (visible) {  // Put on full display
            // Re-create the player if it was released
            if (player.isPlayerNull()) {
                player.init();
            }
            player.attachView(videoView, false, false);
            // A path naming an existing file plays directly. Anything else goes through the
            // application's video cache proxy first.
            if (new File(videoPayload.source).isFile()) {
                player.setDataSource(videoPayload.source);
            } else {
                player.setDataSource(KLiveApplication.ProxyCacheHolder.INSTANCE.getProxy(videoView.getContext()).getProxyUrl(videoPayload.source));
            }
            videoView.setResizeMode(0);

        } else if (player.hasPlayer()) {
            videoView.updatePlayPauseIcon();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pauseVideo() {
        // On activity pause, the icon is refreshed only for a video that is currently playing.
        if (hasVideo && player.isPlaying()) {
            videoView.updatePlayPauseIcon();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startVideo() {
        // On resume, a video page whose player is not playing gets its preview refreshed.
        if (hasVideo && !player.isPlaying()) {
            videoView.refresh();
        }
    }

    /**
     * Pair that bind stores as the video view's tag. Position is kept alongside the source, but
     * this class reads only the source.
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

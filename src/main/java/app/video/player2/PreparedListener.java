/*
 * Finishes setting up the player once the MediaPlayer is ready. It stores the player on the
 * controller and sizes the video view from the video's dimensions and the content view's. It then
 * sets the selection to the whole clip, fills in both duration labels, gives the frame list a
 * horizontal layout and launches onLoadingStarted on the default dispatcher. The handle touch
 * listeners are attached only at this point, and starting playback, moving the scrubber and
 * posting the controller with a 40 ms delay come last.
 */
package app.video.player2;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;


import kotlinx.coroutines.Dispatchers;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoController player;

    public PreparedListener(VideoController player) {
        this.player = player;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoController controller = player;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "it");
        controller.mediaPlayer = mediaPlayer;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // The cast makes this float division, so 1920x1080 gives 1.778 rather than 1, and a zero
        // height yields infinity or NaN instead of an exception.
        float videoAspect = (float) videoWidth / videoHeight;
        int width = controller.contentView.getWidth();
        int height = controller.contentView.getHeight();
        float viewWidth = width;
        float viewHeight = height;
        float viewAspect = viewWidth / viewHeight;
        ViewGroup.LayoutParams layoutParams = controller.videoView.getLayoutParams();
        // Resize the video view so that it keeps the video's aspect ratio
        if (controller.loop) {
            // With loop set the video is fitted inside the view: a 1920x1080 clip (1.778) in a
            // 1080x1920 view (0.5625) is wider than the view, so it takes the full width of 1080
            // and a height of 1080 / 1.778 = 607.
            if (!(videoAspect > viewAspect)) {
                layoutParams.width = (int) (viewHeight * videoAspect);
                layoutParams.height = height;
            } else {
                layoutParams.width = width;
                layoutParams.height = (int) (viewWidth / videoAspect);
            }
        } else {
            // Without loop the choice depends only on the video's own orientation: a landscape
            // 1920x1080 clip in a 1080x1920 view gets the full height of 1920 and a width of 1920
            // * 1.778 = 3413, which is wider than the view.
            if (videoWidth > videoHeight) {
                layoutParams.height = height;
                layoutParams.width = (int) (viewHeight * videoAspect);
            } else {
                layoutParams.width = width;
                layoutParams.height = (int) (viewWidth / videoAspect);
            }
        }
        controller.videoView.setLayoutParams(layoutParams);
        int duration = mediaPlayer.getDuration();
        controller.duration = duration;
        // Setting seekTarget to 0 and trimEnd to the duration makes the initial selection the
        // whole clip, which is why both labels below show the same text.
        controller.seekTarget = 0;
        controller.trimEnd = duration;
        mediaPlayer.setLooping(true);
        controller.durationText.setText(ContextUtils.INSTANCE.formatDurationMs(ContextUtils.INSTANCE.roundUpToSecond(controller.duration)));
        controller.selectedDurationText.setText(ContextUtils.INSTANCE.formatDurationMs(ContextUtils.INSTANCE.roundUpToSecond(controller.duration)));
        RecyclerView recyclerView = controller.frameList;
        recyclerView.getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the layout from being
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        // onLoadingStarted runs on Dispatchers.Default in the controller's lifecycleOwner scope,
        // so this callback returns without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(controller.lifecycleOwner, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> controller.onLoadingStarted(continuation));
        // The handles get their touch listeners only after mediaPlayer is stored above, so a
        // lifted finger can restart playback.
        controller.startHandle.setOnTouchListener(controller.leftTouchListener);
        controller.endHandle.setOnTouchListener(controller.rightTouchListener);
        controller.videoView.start();
        controller.moveScrubber(0);
        // The controller itself is the Runnable posted here, and it runs once after 40 ms on the
        // handler's thread.
        controller.handler.postDelayed(controller, 40L);
    }
}

/*
 * Passes touches on a handle to a gesture detector and restarts playback when the finger lifts.
 * Kind 0 feeds the controller's start detector and any other kind feeds its end detector. Both use
 * the controller's MediaPlayer, which may be null, and then nothing is restarted.
 */
package app.video.player2;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final VideoController player;

    public TouchListener(VideoController player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                VideoController controller = this.player;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Every event goes to the detector so it can follow the whole gesture, and action
                // 1 below is MotionEvent.ACTION_UP for the primary pointer.
                controller.startGestureDetector.onTouchEvent(motionEvent);
                // Resume playback once the finger is lifted
                if (motionEvent.getAction() == 1) {
                    MediaPlayer mediaPlayer = controller.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
                // Returning true consumes the gesture from ACTION_DOWN on, so the view keeps
                // receiving the move and up events that follow.
                return true;
            default:
                VideoController controller2 = this.player;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                controller2.endGestureDetector.onTouchEvent(motionEvent);
                // The end handle follows the same steps with its own detector.
                if (motionEvent.getAction() == 1) {
                    MediaPlayer mediaPlayer2 = controller2.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                }
                return true;
        }
    }
}

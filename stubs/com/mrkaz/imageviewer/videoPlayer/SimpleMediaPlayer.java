// Stand-in for the image viewer library's SimpleMediaPlayer (com.mrkaz.imageviewer.videoPlayer), which
// no package registry serves. A video player is not rebuilt here: this is the player's frame with
// its toolbar of controls, which can be locked, shown, and hidden by hand or after a delay.
package com.mrkaz.imageviewer.videoPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleMediaPlayer extends FrameLayout {
    public final View mToolbarFrame;
    public boolean isControlsLocked;
    public int hideControlsDuration = 3000;
    public Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = this::hideControls;

    public SimpleMediaPlayer(Context context) {
        super(context);
        mToolbarFrame = new FrameLayout(context);
        addView(mToolbarFrame);
    }

    public boolean isControlsVisible() {
        return mToolbarFrame.getVisibility() == View.VISIBLE;
    }

    public void showControls() {
        mToolbarFrame.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        mToolbarFrame.setVisibility(View.GONE);
    }

    /** Takes the taps on the player for the player it belongs to. */
    public class ControlsGestureListener implements PlayerGestureListener {
        public final SimpleMediaPlayer outer = SimpleMediaPlayer.this;
    }
}

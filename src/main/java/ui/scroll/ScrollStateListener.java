/*
 * Turns RecyclerView scroll events into log lines and calls on an optional ScrollCallback. State
 * changes map idle, dragging and settling to onIdle, onScrollStarted and onScrollSettling. In
 * onScrolled, the vertical delta picks onScrolledDown, onScrolledUp or onIdle, while horizontal
 * movement is only logged. onIdle can therefore fire both when scrolling stops and on any scroll
 * step with no vertical movement.
 */
package ui.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.logging3.Logger2;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    /**
     * May be null, and every call checks it first. It is public and can be replaced at any time.
     */
    public ScrollCallback callback;

    public ScrollStateListener(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Any state other than these three is ignored, and nothing is logged.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                Logger2.log("The RecyclerView is not scrolling");
                if (callback != null) {
                    callback.onIdle();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                Logger2.log("Scrolling now");
                if (callback != null) {
                    callback.onScrollStarted();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                Logger2.log("Scroll Settling");
                if (callback != null) {
                    callback.onScrollSettling();
                }
                break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        if(dx > 0) {
            Logger2.log("Scrolled Right");
        } else if(dx < 0) {
            Logger2.log("Scrolled Left");
        } else {
            Logger2.log("No Horizontal Scrolled");
        }

        // A positive dy means the list scrolled toward later items.
        if(dy > 0) {
            Logger2.log("Scrolled Downwards");
            if (callback != null) {
                callback.onScrolledDown();
            }
        } else if(dy < 0) {
            Logger2.log("Scrolled Upwards");
            if (callback != null) {
                callback.onScrolledUp();
            }
        } else {
            Logger2.log("No Vertical Scrolled");
            // A purely horizontal step, such as dx 5 and dy 0, reports onIdle even while the list
            // is still moving.
            if (callback != null) {
                callback.onIdle();
            }
        }

    }

    /**
     * Receives direction and state signals, and any of them may arrive repeatedly during one
     * gesture.
     */
    public interface ScrollCallback {
        void onScrolledUp();
        void onScrolledDown();
        void onScrollStarted();
        void onIdle();
        void onScrollSettling();
    }

}

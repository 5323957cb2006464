/*
 * Adapts one View.OnTouchListener to eight kinds of touch target: the constructor overload fixes a
 * kind code, and onTouch switches on it. Most branches pass the event to the target's gesture
 * detector. Others pause or resume an effect renderer, hide the keyboard, or pass events on only
 * when they land inside a swiped RecyclerView row. The return value tells the view whether the
 * event was consumed, and it differs from branch to branch.
 */
package app.animation;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import postfilter.BeautyEffectRenderer;
import app.camera.CameraFragment;
import app.login2.ViewExtensionsKt;
import postfilter.PostFilterFragment;
import app.swipe.SwipeButtonsCallback;
import app.drabezo.FeedPostViewHolder;
import app.drabezo.PostViewHolder;

import java.util.Objects;

import sg.galreno.klive.screen.postDetail.PostDetailActivity;

public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * Fixed per constructor: 0 gesture handler, 1 feed holder, 2 post holder, 3 detail activity, 4
     * filter fragment, 5 camera fragment, 6 plain view, 7 swipe callback.
     */
    public final int kind;
    public final Object target;

    public TouchDispatcher(final TouchGestureHandler target) {
        this.kind = 0;
        this.target = target;
    }

    public TouchDispatcher(final FeedPostViewHolder target) {
        this.kind = 1;
        this.target = target;
    }

    public TouchDispatcher(final PostViewHolder target) {
        this.kind = 2;
        this.target = target;
    }

    public TouchDispatcher(final PostDetailActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public TouchDispatcher(final CameraFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public TouchDispatcher(final PostFilterFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public TouchDispatcher(final View target) {
        this.kind = 6;
        this.target = target;
    }

    public TouchDispatcher(final SwipeButtonsCallback target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                final TouchGestureHandler handler = (TouchGestureHandler) this.target;
                // Both detectors get every event, so taps and pinches are recognised from the same
                // stream; ACTION_UP (1) then tells the callback that the touch has ended.
                handler.gestureDetector.onTouchEvent(motionEvent);
                handler.scaleDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == 1) {
                    handler.callback.onRelease();
                }
                return true;
            }
            case 1: {
                final FeedPostViewHolder holder = (FeedPostViewHolder) this.target;
                // Returns whatever the detector reports; a false result lets the view's own touch
                // handling run.
                return holder.gestureDetector.onTouchEvent(motionEvent);
            }
            case 2: {
                final PostViewHolder holder = (PostViewHolder) this.target;
                return holder.gestureDetector.onTouchEvent(motionEvent);
            }
            case 3: {
                final PostDetailActivity activity = (PostDetailActivity) this.target;
                ((GestureDetector) activity.gestureDetectorLazy.getValue()).onTouchEvent(motionEvent);
                return true;
            }
            case 4: {
                final PostFilterFragment fragment = (PostFilterFragment) this.target;
                // ACTION_UP (1) resumes the renderer and ACTION_DOWN (0) pauses it, so effects
                // stay paused only while a finger is down; a null renderer is skipped.
                if (motionEvent.getAction() == 1) {
                    final BeautyEffectRenderer bytedEffectResources = fragment.filterRenderer;
                    if (bytedEffectResources != null) {
                        bytedEffectResources.setPaused(false);
                    }
                }
                if (motionEvent.getAction() == 0) {
                    final BeautyEffectRenderer bytedEffectResources2 = fragment.filterRenderer;
                    if (bytedEffectResources2 != null) {
                        bytedEffectResources2.setPaused(true);
                    }
                }
                return true;
            }
            case 5: {
                final CameraFragment fragment = (CameraFragment) this.target;
                fragment.gestureDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == 1) {
                    // A long press recorded by the detector triggers onRecordingChanged(true) on
                    // release; the marker is then cleared so the next release starts fresh.
                    if (Objects.equals(fragment.lastGesture, "onLongPress")) {
                        fragment.onRecordingChanged(true);
                    }
                    fragment.lastGesture = "";
                }
                // Returns false so the view's own touch handling still runs.
                return false;
            }
            case 6: {
                final View targetView = (View) this.target;
                ViewExtensionsKt.hideKeyboard(targetView);
                return true;
            }
            default: {
                final SwipeButtonsCallback callback = (SwipeButtonsCallback) this.target;
                // A negative swiped position means no row is swiped, so the event is ignored.
                if (callback.getSwipedPosition() >= 0) {
                    final Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    final RecyclerView recyclerView = callback.getRecyclerView();
                    final RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(callback.getSwipedPosition());
                    // findViewHolderForAdapterPosition gives null when that row is not laid out.
                    if (swipedViewHolder == null) {
                        return false;
                    }
                    final View itemView = swipedViewHolder.itemView;
                    final Rect rect = new Rect();
                    itemView.getGlobalVisibleRect(rect);
                    if (motionEvent.getAction() == 0 || motionEvent.getAction() == 1 || motionEvent.getAction() == 2) {
                        // Only down, move and up (0, 2, 1) are considered. For example, with
                        // offsetY 50 and raw y 350, y is 300, and the event reaches the detector
                        // only if top < 300 < bottom.
                        final int y = point.y - callback.offsetY;
                        // Only forward touches that fall inside the swiped row
                        if (rect.top < y && rect.bottom > y) {
                            callback.getGestureDetector().onTouchEvent(motionEvent);
                        }
                    }
                }
                return false;
            }
        }
    }
}

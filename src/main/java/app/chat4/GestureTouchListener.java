/*
 * Forwards each touch on a view to a shared GestureDetector so it can recognise gestures. The type
 * only picks whether the chat screen or the broadcast chat screen owns it; both branches do the
 * same work.
 */
package app.chat4;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.messagescreen.ChatActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    // 0 for the chat screen, anything else for the broadcast chat screen
    public final int type;
    /**
     * Detector supplied by the owning screen; a null detector throws on the first touch.
     */
    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                GestureDetector detector = this.gestureDetector;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
                detector.onTouchEvent(motionEvent);
                // Returns false so the touch is not consumed and the view still handles it
                // normally.
                return false;
            }
            default: {
                GestureDetector detector = this.gestureDetector;
                int classInit = BroadcastChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
                detector.onTouchEvent(motionEvent);
                return false;
            }
        }
    }

    public GestureTouchListener(GestureDetector gestureDetector, int type) {
        this.type = type;
        this.gestureDetector = gestureDetector;
    }
}

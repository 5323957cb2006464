/*
 * Hides the soft keyboard on a confirmed single tap and returns the base listener's result, which
 * leaves the event unconsumed.
 */
package broadcast.chat

import android.view.GestureDetector
import android.view.MotionEvent
import app.tracking.AppUtils
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity

internal class TapToggleListener(private val activity: BroadcastChatActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        AppUtils.hideKeyboard(activity)
        return super.onSingleTapConfirmed(e)
    }
}

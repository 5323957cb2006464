/*
 * Gesture listener for the chat screen: each confirmed single tap hides the soft keyboard, then
 * returns the base class's result unchanged.
 */
package app.chat4

import android.view.GestureDetector
import android.view.MotionEvent
import app.tracking.AppUtils
import sg.galreno.klive.screen.messagescreen.ChatActivity

class ChatTapListener(private val chatActivity: ChatActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        AppUtils.hideKeyboard(chatActivity)
        return super.onSingleTapConfirmed(e)
    }
}

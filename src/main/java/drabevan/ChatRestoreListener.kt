package drabevan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/** Ends the chat views' slide back: drops the hardware layer and scrolls the chat to its end. */
class ChatRestoreListener(private val controllers: BlsDrabeVanScreenControllers) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controllers.setLayerType(View.LAYER_TYPE_NONE, null)
        controllers.scrollChatToBottomIfVisible()
    }
}

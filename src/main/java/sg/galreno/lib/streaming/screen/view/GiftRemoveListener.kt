/*
 * Removes a gift row from its group when an animation ends, then reports the row's final count to
 * its combo listener. The row is drawn on a hardware layer while the animation runs.
 */
package sg.galreno.lib.streaming.screen.view

import android.animation.Animator
import android.view.View

class GiftRemoveListener(private val giftView: GiftComboGroupView.GiftView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        giftView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onAnimationEnd(animation: Animator) {
        // parentView must be non-null. Removal happens before the listener is notified.
        giftView.parentView!!.removeView(giftView)
        giftView.setLayerType(View.LAYER_TYPE_NONE, null)
        giftView.comboCompletedListener?.onComboCompleted(giftView.giftCount)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

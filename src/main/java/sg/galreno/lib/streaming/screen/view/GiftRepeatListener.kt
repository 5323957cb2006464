/*
 * Attached to the slide-in animator in GiftView.onAttachedToWindow. When the slide-in finishes, it
 * starts the row's first combo count animation.
 */
package sg.galreno.lib.streaming.screen.view

import android.animation.Animator

class GiftRepeatListener(private val giftView: GiftComboGroupView.GiftView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        giftView.startComboAnimation()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}

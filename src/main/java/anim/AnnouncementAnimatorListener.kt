package anim

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.login2.gone
import app.login2.visible
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementGiftView

/**
 * When the gift banner has slid in, shows the host's avatar and the text; after a pause the banner
 * hides and the next queued gift starts.
 */
class AnnouncementAnimatorListener(
    private val view: BlsAnnouncementGiftView,
    private val avatarUrl: String?,
    private val text: String
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        ImageLoader.loadAvatar(view.binding.thirdView as ImageView, avatarUrl)
        (view.binding.fourthView as TextView).text = text
        view.binding.fourthView.visible()
        view.postDelayed({
            view.binding.firstView.gone()
            view.visibilityCallback?.invoke(View.GONE)
            view.currentGift = null
            view.isAnimating = false
            view.showNextGift()
        }, SHOW_MILLIS)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    companion object {
        const val SHOW_MILLIS = 3000L
    }
}

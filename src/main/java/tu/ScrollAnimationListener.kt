package tu

import android.view.animation.Animation
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementJackpotView

/**
 * Ends a jackpot announcement from another stream once its text has scrolled across: the view hides
 * it and shows the next queued one.
 */
class ScrollAnimationListener(private val view: BlsAnnouncementJackpotView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        BlsAnnouncementJackpotView.finishAnnouncement(view)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}

package valnoto

import android.view.animation.Animation
import app.binding.MarqueeBinding
import app.login2.gone
import sg.galreno.lib.streaming.screen.valnoTo.announcement.ValnoToAnnouncementView

/** When a lucky-bag message has crossed the banner, the banner hides and the next message starts. */
class ValnoToAnimationListener(
    private val binding: MarqueeBinding,
    private val view: ValnoToAnnouncementView
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        binding.tvClickableMsg.gone()
        view.currentMessage = null
        view.isPlaying = false
        view.showNextMessage()
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}

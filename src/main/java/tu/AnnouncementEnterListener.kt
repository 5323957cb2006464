package tu

import android.animation.Animator
import app.login2.visible
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementJackpotView

/**
 * When the jackpot banner has faded in, shows the host's avatar and scrolls the message once;
 * after a pause the announcement ends and the next one is taken.
 */
class AnnouncementEnterListener(
    private val view: BlsAnnouncementJackpotView,
    private val avatarUrl: String?,
    private val message: String
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        ImageLoader.loadAvatar(view.binding.imgHostAvatar, avatarUrl)
        view.binding.imgHostAvatar.visible()
        view.binding.tvAnnouncement.setText1(message)
        view.binding.tvAnnouncement.visible()
        view.binding.tvAnnouncement.start()
        view.postDelayed({ BlsAnnouncementJackpotView.finishAnnouncement(view) }, SHOW_MILLIS)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    companion object {
        const val SHOW_MILLIS = 3000L
    }
}

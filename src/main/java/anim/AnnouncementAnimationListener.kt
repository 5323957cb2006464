package anim

import android.view.animation.Animation
import sg.galreno.lib.streaming.screen.redPackage.announcement.RedPackageAnnouncementLegacyView

/** When a red packet message has crossed the banner, the next message starts. */
class AnnouncementAnimationListener(private val view: RedPackageAnnouncementLegacyView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        view.currentMessage = null
        view.isPlaying = false
        view.showNextMessage()
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}

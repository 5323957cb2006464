package app.viewer2

import android.transition.Transition
import app.image.loadAvatar
import com.knockknock.live.R

class CoverTransitionListener(private val viewer: ViewerFragment) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        val param = viewer.binding!!.ivStreamCover

        // The cover loads only once the transition ends. A null or empty URL falls back to the
        // default avatar.
        param.loadAvatar(if (viewer.coverImageUrl.isNullOrEmpty()) R.drawable.bls_img_avatar_default else viewer.coverImageUrl!!)
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }
}

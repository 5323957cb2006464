/*
 * Completes an image transition for ViewImageActivity: when it ends, the root MotionLayout jumps
 * straight to its end state and the second view is tagged with the image. Start, cancel, pause and
 * resume do nothing.
 */
package app.profile

import android.transition.Transition
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.knockknock.live.R
import sg.galreno.klive.screen.profilescreen.ViewImageActivity

class ImageTransitionListener(private val activity: ViewImageActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {

    }

    override fun onTransitionEnd(transition: Transition) {
        (activity.binding.rootView as MotionLayout).setProgress(
            1f
        )
        with(activity.binding.secondView as ImageFilterView) {
            val imageLink = activity.imageLink
            // A null or blank link falls back to the default avatar resource id, so the tag holds
            // either a String or an Int.
            setTag(
                if (imageLink != null && !imageLink.isBlank()) imageLink
                else R.drawable.bls_img_avatar_default
            )
        }
    }

    override fun onTransitionCancel(transition: Transition) {

    }

    override fun onTransitionPause(transition: Transition) {

    }

    override fun onTransitionResume(transition: Transition) {

    }
}

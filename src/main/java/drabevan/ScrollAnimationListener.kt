package drabevan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/** Ends the chat views' slide up: the controls drop the hardware layer the slide used. */
class ScrollAnimationListener(private val controllers: BlsDrabeVanScreenControllers) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controllers.setLayerType(View.LAYER_TYPE_NONE, null)
    }
}

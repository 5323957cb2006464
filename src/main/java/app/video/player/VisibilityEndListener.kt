/*
 * Applies a fixed visibility to a view when its animation ends, which also happens when the
 * animation is cancelled.
 */
package app.video.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityEndListener(private val view: View, private val visibility: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
    }

}

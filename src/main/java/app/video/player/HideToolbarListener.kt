/*
 * Animator callback that sets the player's toolbar frame to GONE once its animation ends, so the
 * toolbar stops taking layout space.
 */
package app.video.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.mrkaz.imageviewer.videoPlayer.SimpleMediaPlayer

internal class HideToolbarListener(private val player: SimpleMediaPlayer) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        player.mToolbarFrame.visibility = View.GONE
    }
}

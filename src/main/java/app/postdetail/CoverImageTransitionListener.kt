/*
 * Loads the post's cover image into ivCoverImage once a transition finishes; the start, cancel,
 * pause and resume callbacks do nothing. The binding view must be a LimitRatioImageView, or the
 * cast throws.
 */
package app.postdetail

import android.transition.Transition
import com.knockknock.live.R
import app.image.loadAvatar
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.lib.core.view.LimitRatioImageView

class CoverImageTransitionListener(private val activity: PostDetailActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        val imageView = activity.binding.ivCoverImage as LimitRatioImageView
        // coverImageUrl is lateinit and may not be set yet
        val coverImageUrl = try {
            activity.coverImageUrl
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // A null, empty or whitespace-only URL such as " " falls back to the default avatar
        // drawable id; any other string is loaded as given.
        val imageUrl = if (coverImageUrl == null || coverImageUrl.isBlank()) R.drawable.bls_img_avatar_default else coverImageUrl
        
        // centerInside is false for both the drawable and the URL case.
        imageView.loadAvatar(imageUrl, centerInside = false)
    }
}

/*
 * Lets the like button change state only when the fragment has a video and applyLike accepts it,
 * passing true to like and false to unlike.
 */
package app.mirovan

import app.like.LikeGuard
import sg.galreno.klive.common.view.likeButton.LikeButton

class LikeButtonListener(
    private val fragment: MiroVanFragment
) : LikeGuard {
    override fun canLike(button: LikeButton): Boolean {
        return fragment.video?.let { MiroVanFragment.applyLike(fragment, it, true) } ?: false
    }

    override fun canUnlike(button: LikeButton): Boolean {
        return fragment.video?.let { MiroVanFragment.applyLike(fragment, it, false) } ?: false
    }
}

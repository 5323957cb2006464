/*
 * Unless the activity is busy, passes a LoadPostAction for the post id to requireLogin.
 */
package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity

class ShowPostAction(private val activity: PostDetailActivity, private val postId: Int) : () -> Unit {
    override fun invoke() {
        if (!activity.isBusy()) {
            activity.requireLogin(LoadPostAction(activity, postId))
        }
    }
}

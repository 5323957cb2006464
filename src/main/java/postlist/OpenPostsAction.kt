package postlist

import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.postlist.PostListActivity

/**
 * Zero-argument callback that only forwards to the view model's openPosts.
 */
class OpenPostsAction(val activity: PostListActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit = activity.getViewModel().openPosts(activity)
}

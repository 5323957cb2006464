package app.drabezo

import android.view.View
import sg.galreno.lib.streaming.model.UserPostModel

/**
 * A wall-feed row's footer controls: kinds 3 (comment button) and 4 (comment count) open the
 * comments, kind 5 (shown only on others' posts) reports the post.
 */
class PostMenuClickListener(
    private val callback: PostActionListener?,
    private val model: UserPostModel,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 5) {
            callback?.onPostReported(model, position)
        } else {
            callback?.onPostCommentClicked(model, position)
        }
    }
}

package app.listener

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.drabezo.PostViewHolder
import app.observers.SharePostDialog
import sg.galreno.lib.streaming.model.UserPostModel

/**
 * A wall-feed row's share button: opens the share sheet for the post. (The holder's callback onPostShared is
 * the own post's delete option on the wall feed, so it is not called here.)
 */
class FooterActionClickListener(
    private val holder: PostViewHolder,
    private val model: UserPostModel,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        SharePostDialog.newInstance(model).show((view.context as FragmentActivity).supportFragmentManager)
    }
}

package app.listener

import android.view.View
import app.drabezo.PostViewHolder
import sg.galreno.lib.streaming.model.UserPostModel

/** A wall-feed row's share button: hands the post and its position to the holder's callback. */
class FooterActionClickListener(
    private val holder: PostViewHolder,
    private val model: UserPostModel,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.callback?.onPostShared(model, position)
    }
}

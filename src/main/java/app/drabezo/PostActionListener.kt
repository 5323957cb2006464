/*
 * Callbacks through which a post list reports user actions to its host. Most methods pass the
 * post, id or link involved and the item's adapter position.
 */
package app.drabezo

import android.view.View
import android.widget.ImageView
import sg.galreno.lib.core.view.LimitRatioImageView
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.UserPostModel

interface PostActionListener {
    fun onPostShared(post: UserPostModel, position: Int)
    fun onPostCommentClicked(post: UserPostModel, position: Int)
    fun onPostLikeChanged(post: UserPostModel, liked: Boolean, position: Int)
    fun onPostMoreClicked(post: UserPostModel, position: Int)
    /**
     * PostStreamToggleAction passes the opposite of the current state here, so follow is the state
     * being requested rather than the current one.
     */
    fun onFollowClicked(userId: Int, follow: Boolean, position: Int)
    fun onPostUserClicked(post: UserPostModel, position: Int)
    fun onPostDeleteClicked(post: UserPostModel, position: Int)
    fun onItemClicked(position: Int)
    fun onItemRemoved(position: Int)
    fun onLinkClicked(link: String, text: String)
    fun onPostReported(post: UserPostModel, position: Int)
    fun onTagFollowClicked(name: String, follow: Boolean, position: Int)
    /**
     * Unlike most of these methods, this one passes the clicked view instead of an adapter
     * position.
     */
    fun onStreamClicked(stream: StreamModel, view: View)
    fun onSectionClicked(sectionId: Int, sectionName:String, position:Int)
    fun onPageSelected(position: Int)
    /**
     * The image view is passed along with the media type and URL, so the handler has both the view
     * that was clicked and the media to show.
     */
    fun onMediaClicked(
        position: Int,
        media: MediaType,
        url: String,
        imageView: LimitRatioImageView
    )
    fun onNewsFeedImageClicked(
        item:ItemModelClassNewsFeed,
        image : ImageView
    )
    fun onNewsFeedClicked(item: ItemModelClassNewsFeed)
}

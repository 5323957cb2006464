/*
 * Scans adapter positions from zero for a row whose postId equals the postId of the post inside
 * the given UserPostModel, and removes the row at that index. When no row matches, the adapter is
 * left unchanged.
 */
package app.nordenix.adapter

import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.UserPostModel

class RemoveItemCoroutine(val adapter: NordeNixPostAdapter, val userPost: UserPostModel) {
    operator fun invoke() {
        // Removes the first item that belongs to the given post.
        for (i in 0 until adapter.itemCount) {
            // The cast requires each scanned position to hold an ItemModelClassNewsFeed, and any
            // other row type makes it throw.
            val item = adapter.getItem(i) as ItemModelClassNewsFeed
            if (item.postId == userPost.post?.postId) {
                adapter.removeItem(i)
                return
            }
        }
    }
}

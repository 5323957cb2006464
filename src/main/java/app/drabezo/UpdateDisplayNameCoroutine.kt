/*
 * Rewrites the display name and avatar on every loaded item authored by the given user, on both
 * the stream publisher and the post, then redraws the whole list.
 */
package app.drabezo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDisplayNameCoroutine(
    private val adapter: DrabeZoAdapter,
    private val userId: Int,
    private val displayName: String,
    private val avatarUrl: String
) {
    suspend operator fun invoke() {
        for (item in adapter.getItemsWithoutProgress()) {
            if (userId == item.authorUserId) {

                item.stream?.publisher?.displayName = displayName
                item.stream?.publisher?.userImage = avatarUrl

                item.post?.displayName = displayName
                item.post?.avatarUrl = avatarUrl
            }
        }
        // Adapter notifications must run on the main thread.
        withContext(Dispatchers.Main) {
            adapter.notifyDataSetChanged()
        }
    }
}

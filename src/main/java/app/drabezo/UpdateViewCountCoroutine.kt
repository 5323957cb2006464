/*
 * Finds a post in the feed adapter by id, sets its stream and post view counts, then notifies the
 * adapter on the main thread.
 */
package app.drabezo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateViewCountCoroutine(
    private val adapter: DrabeZoAdapter,
    private val postId: Int,
    private val viewCount: Int
) {

    suspend operator fun invoke() {

        val position = DrabeZoAdapter.findPositionById(adapter, postId)

        // A negative position, such as -1, skips the whole update.
        if (position in 0..adapter.itemCount) {

            val post = adapter.getItem(position)!!


            // A null stream or post is skipped; the counts change before the switch to the main
            // thread.
            post.stream?.viewCount = viewCount

            post.post?.viewCount = viewCount


            // Adapter updates have to run on the main thread
            withContext(Dispatchers.Main) {

                UpdateViewCountNotifyCoroutine(adapter, post, position).invoke()
            }
        }
    }
}

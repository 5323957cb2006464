/*
 * Hands the already updated post back to the adapter at its position with an empty payload; its
 * caller runs it on Dispatchers.Main.
 */
package app.drabezo

import sg.galreno.lib.streaming.model.UserPostModel

class UpdateViewCountNotifyCoroutine(
    private val adapter: DrabeZoAdapter,
    private val post: UserPostModel,
    private val position: Int
) {

    suspend operator fun invoke() {

        adapter.updateItem(post, position, FeedPostViewHolder.FeedPayload.EmptyPayload)
    }
}

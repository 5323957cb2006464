package app.newsfeed

import sg.galreno.lib.streaming.model.UserPostModel

/**
 * Removes the first item of [adapter] whose id matches the id of [removeEvent].
 */
suspend fun removeUserPost(
    adapter: UserPostAdapter,
    removeEvent: UserPostModel
) {
    // Only the first match is removed; with no match the adapter stays unchanged.
    for(i in 0 until adapter.itemCount) {
        val post = adapter.getItem(i) as UserPostModel
        if (post.id == removeEvent.id) {
            adapter.removeItem(i)
            break
        }
    }
}

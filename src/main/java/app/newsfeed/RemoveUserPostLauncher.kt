package app.newsfeed

import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.model.UserPostModel
import kotlin.coroutines.Continuation

/**
 * The coroutine body that removes a deleted post from a post grid, for callers that launch it as
 * an object; completion is the launcher's and is not kept.
 */
class RemoveUserPostCoroutine(
    private val adapter: UserPostAdapter,
    private val removeEvent: UserPostModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeUserPost(adapter, removeEvent)
}

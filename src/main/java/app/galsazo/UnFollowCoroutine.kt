/*
 * Unfollows followedUserId through the inherited userRepository. Errors raised upstream are logged
 * and end the collection. Each emitted result goes to UnFollowResultCollector.
 */
package app.galsazo

import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.FollowEventWrapper

suspend fun ObvoMexDialogViewModel.unFollow(
    followedUserId: Int,
    relatedScreens: FollowEventWrapper.RelatedScreens
) {
    userRepository
        .unFollowUser(followedUserId)
        .catch { cause -> Logger2.logError(cause) }
        .collect(
            UnFollowResultCollector(
                this,
                followedUserId,
                relatedScreens
            )
        )
}

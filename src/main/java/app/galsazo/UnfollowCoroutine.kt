package app.galsazo

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.FollowEventWrapper

/**
 * Unfollows the user; a success posts the follow event with the count the server returns,
 * failures are only logged.
 */
internal fun CoroutineScope.UnfollowCoroutine(viewModel: ChatViewModel, userId: Int, relateScreen: FollowEventWrapper.RelatedScreens) {
    launch {
        viewModel.userRepository.unFollowUser(userId)
            .catch { e -> Logger2.log(e) }
            .collect {
                if (it is Result.Success) {
                    viewModel.updateFollowState(userId, false, it.data.followingCount, relateScreen)
                }
            }
    }
}

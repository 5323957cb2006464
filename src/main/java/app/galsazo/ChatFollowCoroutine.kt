/*
 * Launches a follow request for one user in the given scope. Flow errors are only logged, and
 * results that are not a success are dropped without touching the view model.
 */
package app.galsazo

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowUserResponseModel

internal fun CoroutineScope.followCoroutine(viewModel: ChatViewModel, userId: Int, relateScreen: FollowEventWrapper.RelatedScreens) {
    launch {
        viewModel.userRepository.followUser(userId)
            .catch{ e ->
                Logger2.log(e)
            }.collect {
                if (it is Result.Success) {
                    // The success payload is cast to FollowUserResponseModel, and its
                    // followingCount goes to updateFollowState along with followed = true.
                    val response = it.data as FollowUserResponseModel
                    viewModel.updateFollowState(userId, true, response.followingCount, relateScreen)
                }
            }
    }
}

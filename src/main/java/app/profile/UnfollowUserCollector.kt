/*
 * Applies successful unfollow results to the profile view model and drops every other result.
 */
package app.profile

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowUserResponseModel

class UnfollowUserCollector(
    private val viewModel: ProfileViewModel,
    private val userId: Int
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Success<*> -> {
                (value.data as FollowUserResponseModel).apply {
                    // Passes false and the response's followingCount, tagged with the profile
                    // screen.
                    viewModel.updateFollowing(
                        userId,
                        false,
                        this.followingCount,
                        FollowEventWrapper.RelatedScreens.PROFILE_SCREEN
                    )
                }
            }
            else -> {
                // Do nothing
            }
        }
    }
}

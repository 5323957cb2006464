/*
 * Handles each result of a follow request. Only a success calls the view model's
 * updateFollowState, marking followingUserId as followed with the returned following count and the
 * given screens. Error, loading and idle results are ignored.
 */
package app.galsazo

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowUserResponseModel

class FollowResultCollector(
    private val viewModel: ObvoMexDialogViewModel,
    private val followingUserId: Int,
    private val relatedScreens: FollowEventWrapper.RelatedScreens
) :    FlowCollector<Result<FollowUserResponseModel>> {

    override suspend fun emit(value: Result<FollowUserResponseModel>) {
        when (value) {
            is Result.Success -> {
                viewModel.updateFollowState(
                    followingUserId,
                    true,
                    value.data.followingCount,
                    relatedScreens
                )
            }
            is Result.GenericError -> {}
            Result.Loading -> {}
            Result.Idle -> {}
        }
    }
}

/*
 * Loads one user's profile and badge list from the view model's user repository and emits them as
 * a pair into a LiveData scope.
 */
package app.chat4

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import logging.Logger
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class GetUserChatFrame(
    private val viewModel: ChatViewModel,
    private val userId : Int
) {
    suspend operator fun invoke(liveData: LiveDataScope<Pair<Result.Success<UserProfileResponseModel>, Result.Success<List<String>>>>) {

        val userFlow = viewModel.userRepository
            .getUserDetail(GetUserDetailRequestModel(userId))
            .filter { it is Result.Success }
        val badgesFlow = viewModel.userRepository
            .getSpecificBadges(userId)
            .filter { it is Result.Success }

        // Combine waits until both filtered flows have produced a Success, then re-emits whenever
        // either updates, pairing it with the other's latest value; the casts rely on those
        // filters, and any exception is logged and ends collection.
        val page = userFlow.combine(badgesFlow) { user, badges ->
            liveData.emit(Pair(user as Result.Success<UserProfileResponseModel>, badges as Result.Success<List<String>>))
        }.catch { Logger.error(it) }
        page.collect()

    }
}

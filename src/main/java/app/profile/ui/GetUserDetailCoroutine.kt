/*
 * Loads a user's profile for a stream, adds that user's mute and kick flags, and emits each
 * combined Result into a LiveDataScope. invoke collects the repository's user-detail flow and
 * sends each result through handleFetchUserDetailResult. On success, that method builds the
 * wrapper from the mute check and then fills in the kick flag. Any other state is passed on
 * unchanged.
 */
package app.profile.ui

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import sg.galreno.lib.streaming.model.UserProfileInStreamWrapper
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class GetUserDetailCoroutine(
    private val userId: String,
    private val viewModel: UserProfileDialogFragmentViewModel,
    private val streamId: String
) : suspend (LiveDataScope<Result<UserProfileInStreamWrapper>>) -> Unit {
    /**
     * flatMapLatest cancels the running mute/kick flows when a newer user-detail result arrives.
     * The outer catch only logs, so an upstream failure ends collection without emitting anything
     * to the scope.
     */
    override suspend fun invoke(scope: LiveDataScope<Result<UserProfileInStreamWrapper>>) {
        val getUserModel = GetUserDetailRequestModel(userName = userId)
        viewModel.userRepository.getUserDetail(getUserModel)
            .flatMapLatest { handleFetchUserDetailResult(it) }
            .catch { Logger2.log(it) }
            .collect { scope.emit(it) }
    }

    /**
     * Flatten flow from user data, mute status and kick status,
     * and map to result<wrapper>
     */
    private suspend fun handleFetchUserDetailResult(
        result: Result<UserProfileResponseModel>
    ): Flow<Result<UserProfileInStreamWrapper>> = when (result) {
        is Result.Success -> {
            val userProfile = result.data.user
            // A failing mute check is replaced by Success(false), so the profile shows as not
            // muted instead of ending the flow.
            viewModel.streamRepository.checkMuteStatus(userProfile.userId, streamId)
                .catch { emit(Result.Success(false)) }
                .map { muteResult ->
                    val isMuted = if (muteResult is Result.Success) muteResult.data else false
                    Result.Success(UserProfileInStreamWrapper(userProfile, isMuted))
                }
                .combine(
                    viewModel.streamRepository.checkKickStatus(userProfile.userId, streamId)
                        .catch { emit(Result.Success(false)) },
                ) { muteStateWrapper: Result<UserProfileInStreamWrapper>, kickResult ->
                    when (muteStateWrapper) {
                        is Result.Success -> {
                            // combine emits only after both the mute and kick flows have produced
                            // a value, then again on each new value from either. A kick result
                            // that is not a success counts as not kicked, so Loading gives
                            // isKicked = false.
                            val isKicked = if (kickResult is Result.Success) kickResult.data else false
                            Result.Success(muteStateWrapper.data.copy(isKicked = isKicked))
                        }
                        is Result.GenericError -> Result.GenericError()
                        Result.Idle -> Result.Idle
                        Result.Loading -> Result.Loading
                    }
                }
        }
        is Result.GenericError -> flowOf(Result.GenericError())
        Result.Idle -> flowOf(Result.Idle)
        Result.Loading -> flowOf(Result.Loading)
    }
}

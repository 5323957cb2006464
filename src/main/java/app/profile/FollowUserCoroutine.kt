/*
 * Coroutine body that follows one user. On a successful result it has the view model post a follow
 * event for the profile screen, carrying the new following count.
 */
package app.profile

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowUserResponseModel

class FollowUserCoroutine(
		private val viewModel: ProfileViewModel,
		private val userId: Int
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.userRepository
				.followUser(userId)
				.catch { Logger2.error(it) }
				.collect {
					// Only Success leads to an event; error, loading and idle results are
					// collected but do nothing.
					if (it is Result.Success) {
						viewModel
								.postFollowEvent(
										userId,
										true,
										(it.data as FollowUserResponseModel).followingCount,
										FollowEventWrapper.RelatedScreens.PROFILE_SCREEN
								)
					} else if (it is Result.GenericError || it == Result.Loading) {

					} else if (it == Result.Idle) {
					}
				}
	}
}

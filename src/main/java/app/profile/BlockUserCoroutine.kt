/*
 * Coroutine body that blocks one user and posts every result the repository emits to the view
 * model's blockResult.
 */
package app.profile

import app.logging3.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel

class BlockUserCoroutine(
		private val userId: Int,
		private val viewModel: ProfileViewModel
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val request = BlockUserRequestModel(userId)
		// catch only logs, so a failing flow ends quietly with no result posted.
		viewModel.userRepository
				.blockUser(request)
				.catch { Logger2.error(it) }
				.collect { viewModel.blockResult.postValue(it) }
	}
}

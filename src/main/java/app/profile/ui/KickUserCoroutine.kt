/*
 * Kicks a user from a stream and emits each result of the repository's kick flow into a
 * LiveDataScope. A thrown error is logged and ends collection with no further emission.
 */
package app.profile.ui

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class KickUserCoroutine(
    private val viewModel: UserProfileDialogFragmentViewModel,
    private val userId: Int,
    private val streamId: String
) : suspend (LiveDataScope<Result<*>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.streamRepository.kickUser(userId, streamId)
            .catch { Logger2.log(it) }
            .collect { scope.emit(it) }
    }
}

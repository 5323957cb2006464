package app.profile.ui

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/** Mutes a user and emits each result into the given scope. Errors in the flow are only logged. */
internal class MuteUserAction(
    private val viewModel: UserProfileDialogFragmentViewModel,
    private val userId: Int,
    private val userName: String
) : suspend (LiveDataScope<Result<Boolean>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<Boolean>>) {
        val flow = viewModel.streamRepository.muteUser(userId, userName)
        // catch covers only upstream failures, not scope.emit. A caught error ends the flow
        // silently, so observers never get a failure result.
        flow.catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}

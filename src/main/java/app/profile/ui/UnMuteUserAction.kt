package app.profile.ui

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/** Unmutes a user and emits each result into the given scope. Errors in the flow are only logged. */
internal class UnMuteUserAction(
    private val viewModel: UserProfileDialogFragmentViewModel,
    private val userId: Int,
    private val userName: String
) : suspend (LiveDataScope<Result<Boolean>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<Boolean>>) {
        val flow = viewModel.streamRepository.unMuteUser(userId, userName)
        // Results are forwarded in arrival order. emit suspends, so collection runs only while
        // this LiveData block is active.
        flow.catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}

package app.profile.ui

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/** Lifts a kick on a user and emits each result into the given scope. Errors in the flow are only logged. */
internal class UnKickUserAction(
    private val viewModel: UserProfileDialogFragmentViewModel,
    private val userId: Int,
    private val userName: String
) : suspend (LiveDataScope<Result<Boolean>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<Boolean>>) {
        val flow = viewModel.streamRepository.unKickUser(userId, userName)
        // An upstream error emits nothing, so the LiveData keeps its last value. Exceptions thrown
        // by emit are downstream of catch and still propagate.
        flow.catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}

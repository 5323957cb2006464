package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch

/**
 * Loads the signed-in user's unread private message count into the profile's LiveData scope.
 */
internal class UnreadMessageCountCollector(
    private val state: LiveDataScope<Result<*>>,
    private val viewModel: UserProfileViewModel,
) {
    suspend operator fun invoke() {
        viewModel.userRepository.getUnreadMessageCount()
            .catch { Logger2.error(it) }
            .collect { state.emit(it) }
    }
}

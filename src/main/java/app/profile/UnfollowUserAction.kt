/*
 * Unfollows a user through the view model's user repository; failures are logged, and results
 * update following state through UnfollowUserCollector.
 */
package app.profile

import kotlinx.coroutines.flow.catch

class UnfollowUserAction(
    private val viewModel: ProfileViewModel,
    private val userId: Int
) {

    suspend fun invoke() {
        viewModel.userRepository.unFollowUser(userId)
            .catch { UnfollowUserErrorHandler(it).handle() }
            .collect(UnfollowUserCollector(viewModel, userId))
    }
}

/*
 * Loads the user's subscription from the in-app purchase repository and emits each result into the
 * LiveData scope as it arrives.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.subscription.UserIdRequest

internal class GetUserSubscriptionCoroutine(
    private val state: LiveDataScope<Result<*>>,
    private val viewModel: UserProfileViewModel,
    private val userId: Int,
) {
    suspend operator fun invoke() {
        val request = UserIdRequest(userId)
        // Upstream errors are only logged, so observers receive no value for them.
        viewModel.iapRepository.getUserSubscriptionModel(
            request,
        ).catch { Logger2.error(it) }
            .collect { state.emit(it) }
    }
}

/*
 * Looks up a user's subscription by wrapping the id in a UserIdRequest and querying the view
 * model's IAP repository, relaying the results to a LiveData scope.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.subscription.UserIdRequest

class UserSubscriptionFetcher(
    private val viewModel: ProfileViewModel,
    private val userId: Int
) {

    suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        val userIdRequest = UserIdRequest(
            userId
        )
        viewModel.iapRepository
            .getUserSubscriptionModel(userIdRequest)
            .catch { UserSubscriptionErrorHandler(it).handle() }
            .collect(UserSubscriptionCollector(scope))
    }
}

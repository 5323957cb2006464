/*
 * Fetches a user's details and passes each result through AvatarSyncFlow into the LiveData scope,
 * so a recent local avatar change takes priority over the server's URL.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

internal class GetUserDetailCoroutine(
    private val state: LiveDataScope<Result<*>>,
    private val userId: Int,
    private val viewModel: UserProfileViewModel,
) {
    /**
     * Suspends until the repository flow completes.
     */
    suspend operator fun invoke() {
        // Hỗ trợ cập nhật avatar
        val requestModel = GetUserDetailRequestModel(userId)
        // Upstream exceptions are only logged and end collection, so the LiveData gets no value
        // for them; exceptions thrown while emitting downstream are not caught here.
        viewModel.userRepository.getUserDetail(
            requestModel,
        ).catch { Logger2.error(it) }
            .collect(
                AvatarSyncFlow(
                    object : FlowCollector<Result<*>> {
                        // Adapts the LiveData scope into the collector that AvatarSyncFlow
                        // forwards to.
                        override suspend fun emit(value: Result<*>) {
                            state.emit(value)
                        }
                    },
                    viewModel,
                )
            )
    }
}

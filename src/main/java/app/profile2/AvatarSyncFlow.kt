/*
 * Wraps a collector so that a successful profile result gets the locally saved avatar URL if the
 * avatar changed less than a minute ago, then forwards the result.
 */
package app.profile2

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.UserProfileResponseModel

/**
 * Hỗ trợ đồng bộ hóa ảnh đại diện.
 */
internal class AvatarSyncFlow(
    private val upstream: FlowCollector<Result<*>>,
    private val viewModel: UserProfileViewModel,
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        if (value is Result.Success<*>) {
            // 60000 ms is one minute, so a change made 30000 ms ago replaces the server's avatar
            // URL.
            if ((System.currentTimeMillis() - viewModel.preferenceStorage.lastTimeChangeProfileAvatar) < 60000L) {
                val model = value.data as UserProfileResponseModel
                model.user.avatarUrl = viewModel.preferenceStorage.latestProfileAvatar
            }
        }
        // Failures and non-success results are forwarded unchanged.
        upstream.emit(value)
    }
}

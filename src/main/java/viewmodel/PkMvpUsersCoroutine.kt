/*
 * Fetches the top MVP users for both sides of a PK on the current stream and emits them as one
 * response. Two repository flows are built, one for the host and one for the opponent co-host,
 * each asking for three users from the first page. Only success results pass the filters, and
 * combine pairs the latest value of each, so nothing is emitted until both sides have produced a
 * success.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import logging.logError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.MvpRequest
import sg.galreno.lib.streaming.model.PkMvpResponse
import sg.galreno.lib.streaming.model.UserModel

class PkMvpUsersCoroutine(
    private val scope: LiveDataScope<PkMvpResponse>,
    private val viewModel: StreamViewModel
) {

    suspend fun run() {
        // Without a current stream nothing is requested and the scope receives nothing.
        val streamModel = viewModel.currentStream ?: return

        val hostFlow: Flow<Result<BaseDataPagingResponseModel<UserModel>>> =
            viewModel.streamRepository.getPkMvpUsers(
                MvpRequest(
                    streamModel.userId,
                    streamModel.streamId,
                    streamModel.userId,
                    isInPk = true,
                    nextId = 0,
                    limit = 3,
                    isCoHost = false
                )
            )
                .filter { it is Result.Success<*> }
                .catch {
                    // If the host request fails before its first success, combine never emits.
                    it.logError()
                }
        // The co-host side is looked up by the PK opponent's user id, 0 when no PK is set up
        val guestFlow: Flow<Result<BaseDataPagingResponseModel<UserModel>>> =
            viewModel.streamRepository.getPkMvpUsers(
                MvpRequest(
                    viewModel.pkConfig?.opponentUserId ?: 0,
                    streamModel.streamId,
                    viewModel.pkConfig?.opponentUserId ?: 0,
                    isInPk = true,
                    nextId = 0,
                    limit = 3,
                    isCoHost = true
                )
            )
                .filter { it is Result.Success<*> }
                .catch {
                    it.logError()
                }

        // The filters leave only Success values here; a null result list becomes an empty list,
        // and updated comes from the host page only, defaulting to 0.
        hostFlow.combine(guestFlow) { hostPagingResponse, guestPagingResponse ->
            PkMvpResponse(
                hostUsers = (hostPagingResponse as? Result.Success)?.data?.result.orEmpty().toMutableList(),
                cohostUsers = (guestPagingResponse as? Result.Success)?.data?.result.orEmpty().toMutableList(),
                updated = (hostPagingResponse as? Result.Success)?.data?.updated ?: 0L
            )
        }.collect {
            scope.emit(it)
        }
    }
}

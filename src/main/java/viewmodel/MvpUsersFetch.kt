/*
 * Builds an MVP-users request from the view model's current stream and PK state, then emits each
 * repository result into the LiveData scope. Flow errors are logged, not emitted.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.MvpRequest

class MvpUsersFetch(
    private val viewModel: StreamViewModel
) {

    suspend fun LiveDataScope<Result<*>>.fetch() {
        // With no current stream, nothing is requested or emitted.
        val stream = viewModel.currentStream ?: return

        // userPkId falls back to 0 when pkConfig is null.
        val mvpRequest = MvpRequest(
            userId = stream.userId,
            streamId = stream.streamId,
            userPkId = viewModel.pkConfig?.opponentUserId ?: 0,
            isInPk = viewModel.isPkStateValid(),
            nextId = 0,
            limit = 3
        )
        viewModel.streamRepository.getMvpUsers(mvpRequest)
            .catch { Logger2.log(it) }
            .collect { emit(it) }
    }
}

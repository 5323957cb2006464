/*
 * Loads one leaderboard page into a LiveData scope, retrying up to three times with a growing
 * pause while the repository reports the red-package timing error; other failures are only logged.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.RedPackageTimeException

class RedPackageLeaderBoardTask(
    private val viewModel: StreamViewModel,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun invoke(liveDataScope: LiveDataScope<Result<*>>) {
        // Kept outside retry so the wait grows across attempts: 1000, then 2000, then 3000 ms.
        var delayMillis = 0L
        viewModel.streamRepository
            .getRedPackageLeaderBoard(page, pageSize)
            .onEach { currentResult ->
                // Error code 1208 means the red package is not yet available; turn it into a retryable exception
                if (currentResult is Result.GenericError && currentResult.code == 1208) {
                    throw RedPackageTimeException()
                }
            }
            .retry(3) { throwable ->
                if (throwable is RedPackageTimeException) {
                    delayMillis += 1000
                    delay(delayMillis)
                    true
                } else {
                    // Any other exception is not retried and goes straight to catch, which only
                    // logs it.
                    false
                }
            }
            .catch { error -> Logger2.error(error) }
            .collect { result -> liveDataScope.emit(result) }
    }
}

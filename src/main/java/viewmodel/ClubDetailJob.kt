/*
 * Loads one club's details from the view model's repository as a flow and forwards every Result
 * into a LiveDataScope. Failures are logged and end the stream without any extra Result reaching
 * the scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.Logger
import app.result.Result

class ClubDetailJob(
    private val viewModel: StreamViewModel,
    private val clubId: Int
) {
    suspend operator fun invoke(
        savedScope: LiveDataScope<Result<*>>
    ) {
        // The club id is fixed when the job is built, so each new club needs a new job.
        viewModel.streamRepository
            .getClubDetail(clubId)
            .catch { throwable ->
                Logger.logError(throwable)
            }
            .collect(ClubDetailCollector(savedScope))
    }

    /**
     * Forwards each collected Result into the saved scope unchanged, suspending while it emits.
     */
    class ClubDetailCollector(
        private val savedScope: LiveDataScope<Result<*>>
    ) : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            savedScope.emit(value)
        }
    }
}

/*
 * Streams the beauty list from the view model's repository into a LiveDataScope. Each Result is
 * forwarded unchanged, and upstream errors are only logged, so the scope then receives nothing
 * further.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.Logger
import app.result.Result

class BeautyListJob(
    private val viewModel: StreamViewModel
) {
    suspend operator fun invoke(savedScope: LiveDataScope<Result<*>>) {
        // catch sits before collect, so it handles only repository failures. An exception thrown
        // while emitting into the scope is not caught here.
        viewModel.streamRepository
            .getBeautyList()
            .catch { throwable ->
                Logger.logError(throwable)
            }
            .collect(BeautyListCollector(savedScope))
    }

    /**
     * Adapts the LiveDataScope to a FlowCollector so collect can push values straight into it.
     */
    class BeautyListCollector(
        private val savedScope: LiveDataScope<Result<*>>
    ) : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            savedScope.emit(value)
        }
    }

}

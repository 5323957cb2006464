/*
 * Reads the Payoneer connection status from the view model's user repository and forwards each
 * emitted result into a LiveData scope. When delayFirst is set, it waits two seconds first; a
 * failure in the status flow is logged and ends the stream without emitting anything.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.logError
import app.result.Result

class PayoneerStatusCoroutine(
    private val delayFirst: Boolean,
    private val viewModel: VerifyAccountViewModel,
) {

    suspend fun run(liveData: LiveDataScope<Result<*>>) {
        // The wait happens before the repository is asked, so the status request itself is
        // postponed.
        if (delayFirst) delay(2000L)
        // catch sits upstream of collect, so it handles failures of the status flow; the collector
        // only re-emits values into the LiveData.
        viewModel.userRepository.getPayoneerConnectionStatus().catch { PayoneerErrorHandler().handle(it) }.collect(PayoneerStatusCollector(liveData))
    }

    private class PayoneerErrorHandler {
        fun handle(error: Throwable) = logError(error)
    }

    private class PayoneerStatusCollector(private val liveData: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) = liveData.emit(value)
    }
}

/*
 * Sits in front of another collector, dropping Loading, Idle and GenericError values, so
 * downstream code sees neither errors nor progress states.
 */
package app.home.feed

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

// Forwards only successful results.
class StreamFilterCollector(
    private val delegate: FlowCollector<Result<*>>
) :
    FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        if (value is Result.Success) {
            delegate.emit(value)
        }
    }
}

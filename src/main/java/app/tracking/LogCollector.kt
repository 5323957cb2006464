package app.tracking

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import app.logging3.Logger2

// Logs every collected result except loading states.
class LogCollector : FlowCollector<Result<Any>> {
    override suspend fun emit(value: Result<Any>) {
        // The logged text is each Result's toString output.
        if (value !is Result.Loading) Logger2.logMessage(value.toString())
    }
}

package app.bralavex

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the broadcast creation flow into the live data response. */
class CreateBroadcastCollector(private val liveData: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {
    /**
     * Passes every result unchanged to the live data, failures included.
     */
    override suspend fun emit(value: Result<*>) {
        liveData.emit(value)
    }
}

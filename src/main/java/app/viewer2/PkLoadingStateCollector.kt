package app.viewer2

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the signal that the opponent's video has loaded (true); false only resets the state. */
class PkLoadingStateCollector(private val handler: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) handler.emit(value)
    }
}

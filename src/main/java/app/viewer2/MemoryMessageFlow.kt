/*
 * Emits one stored message into the given flow collector when emitMessage is called.
 */
package app.viewer2

import kotlinx.coroutines.flow.FlowCollector

class MemoryMessageFlow(private val flow: FlowCollector<String>, private val message: String) {
    suspend fun emitMessage() {
        flow.emit(message)
    }
}

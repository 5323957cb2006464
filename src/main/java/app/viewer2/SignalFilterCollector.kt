/*
 * Passes only true values to the wrapped collector and drops every false value.
 */
package app.viewer2

import kotlinx.coroutines.flow.FlowCollector

class SignalFilterCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                upstream.emit(value)
            }
        }
    }

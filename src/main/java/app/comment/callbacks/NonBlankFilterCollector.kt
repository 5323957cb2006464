/*
 * Passes on only strings with at least one non-whitespace character to the wrapped collector;
 * blank ones are dropped.
 */
package app.comment.callbacks

import kotlinx.coroutines.flow.FlowCollector

class NonBlankFilterCollector(private val collector: FlowCollector<String>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value.isBlank().not()) collector.emit(value)
    }
}

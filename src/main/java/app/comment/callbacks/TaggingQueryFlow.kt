/*
 * Wraps a string flow so that its collectors receive only non-blank values.
 */
package app.comment.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaggingQueryFlow(private val source: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NonBlankFilterCollector(collector))
    }
}

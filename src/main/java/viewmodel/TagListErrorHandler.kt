/*
 * Logs a failure from the tag-list flow and emits nothing to the collector.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class TagListErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        ErrorLogger.log(cause)
    }
}

/*
 * Logs a failure from the block-user flow and emits nothing to the collector.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class BlockUserErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        ErrorLogger.log(cause)
    }
}

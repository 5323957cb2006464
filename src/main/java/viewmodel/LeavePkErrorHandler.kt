/*
 * Logs a failure from the leave-PK flow and emits nothing to the collector.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class LeavePkErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        ErrorLogger.log(cause)
    }
}

/*
 * Logs a failure from the user-detail flow and emits nothing to the collector.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class GetUserDetailErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        ErrorLogger.log(cause)
    }
}

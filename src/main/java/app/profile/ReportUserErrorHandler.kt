/*
 * Logs a failure from the report-user flow through Logger.
 */
package app.profile

import logging.Logger

class ReportUserErrorHandler(private val error: Throwable) {
    fun handle() {
        Logger.error(error)
    }
}

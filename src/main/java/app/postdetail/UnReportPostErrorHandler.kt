/*
 * Logs an unreport failure caught from the repository flow, nothing more.
 */
package app.postdetail

import logging.Logger

internal fun UnReportPostErrorHandler(throwable: Throwable) {
    Logger.error(throwable)
}

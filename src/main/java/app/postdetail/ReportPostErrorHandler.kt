/*
 * Logs a report failure caught from the repository flow; nothing else happens.
 */
package app.postdetail

import logging.Logger

internal fun ReportPostErrorHandler(throwable: Throwable) {
    Logger.error(throwable)
}

/*
 * Logs a failed view-count update; the error is not rethrown.
 */
package app.postdetail

import logging.Logger

internal fun UpdateVideoViewCountErrorHandler(throwable: Throwable) {
    Logger.error(throwable)
}

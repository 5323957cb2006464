/*
 * Wraps a failure so it can be passed to Logger.logError.
 */
package app.splash

import logging.Logger

class GetUserDetailErrorHandler(val error: Throwable) {
    fun handle() {
        Logger.logError(error)
    }
}

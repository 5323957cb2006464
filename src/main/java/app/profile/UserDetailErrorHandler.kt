/*
 * Logs an upstream failure from the user-detail flow through Logger.
 */
package app.profile

import logging.Logger

class UserDetailErrorHandler(private val error: Throwable) {

    fun handle() {
        Logger.error(error)
    }
}

/*
 * Logs an upstream failure from the unfollow flow through Logger.
 */
package app.profile

import logging.Logger

class UnfollowUserErrorHandler(private val error: Throwable) {
    fun handle() {
        Logger.error(error)
    }
}

/*
 * Logs an upstream failure from the subscribe flow through Logger.
 */
package app.profile

import logging.Logger

class SubscribeErrorHandler(private val error: Throwable) {

    fun handle() {
        Logger.error(error)
    }
}

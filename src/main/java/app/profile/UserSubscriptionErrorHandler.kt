/*
 * Logs an upstream failure from the subscription lookup through Logger.
 */
package app.profile

import logging.Logger

class UserSubscriptionErrorHandler(private val error: Throwable) {

    fun handle() {
        Logger.error(error)
    }
}

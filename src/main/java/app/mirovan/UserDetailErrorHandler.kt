/*
 * Logs any error raised by the user detail flow through Logger2.
 */
package app.mirovan

import app.logging3.Logger2

object UserDetailErrorHandler {
    fun handle(e: Throwable) {
        Logger2.logError(e)
    }
}

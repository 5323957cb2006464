/*
 * Logs the given throwable through Logger2 and does not rethrow it.
 */
package viewmodel

import app.logging3.Logger2

internal object UpdatePkStateErrorHandler {

    suspend fun handle(exception: Throwable) {
        Logger2.logException(exception)
    }

}

/*
 * Logs any error raised by the video page flow through Logger2.
 */
package app.mirovan

import app.logging3.Logger2

object KKVideosErrorHandler {
    fun handle(e: Throwable) {
        Logger2.logError(e)
    }
}

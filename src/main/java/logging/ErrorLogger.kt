package logging

import app.logging3.Logger2

/**
 * Logs a caught failure, a throwable or an error message, at error level through Logger2.
 */
object ErrorLogger {
    @JvmStatic
    fun log(error: Any?) = Logger2.logError(error)
}

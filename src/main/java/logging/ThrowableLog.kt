package logging

import app.logging3.Logger2

/**
 * Logs a caught throwable at error level through Logger2.
 */
fun Throwable.log() {
    Logger2.logException(this)
}

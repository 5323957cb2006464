package logging

import app.logging3.Logger2

/** Logs the throwable with its stack trace as an error. */
fun Throwable.logError() = Logger2.error(this)

@JvmName("logThrowable")
fun logError(error: Throwable) = Logger2.error(error)

fun String.logDebug() = Logger2.debug(this)

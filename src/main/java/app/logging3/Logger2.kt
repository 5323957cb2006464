package app.logging3

import android.util.Log

/**
 * Logger object.
 *
 * @param level The severity level
 */
abstract class Logger2(var level: LogLevel) {
    /**
     * Checks if a message of the given [level] would be logged.
     */
    fun isEnabled(level: LogLevel) = this.level <= level

    /**
     * Logs a message with [LogLevel.INFO].
     *
     * @param msg The message string to be logged.
     */
    @JvmName("infoMessage")
    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    /**
     * Logs a message with [LogLevel.ERROR].
     *
     * @param msg The message string to be logged.
     */
    @JvmName("errorMessage")
    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    /**
     * Logs a message with [LogLevel.DEBUG].
     *
     * @param msg The message string to be logged.
     */
    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    /**
     * Logs a message with the specific Level. The logger level is used to check if the message should be logged.
     *
     * @property level The log level specifying which message levels will be logged by this logger. Message levels lower than this value will be discarded.
     * @param msg The message string to be logged.
     */
    fun log(msgLevel: LogLevel, msg: String) {
        // Levels compare by declaration order: DEBUG < INFO < ERROR < NONE. Messages below the
        // logger's level are dropped, so at NONE only messages logged at NONE are written.
        if (level <= msgLevel) {
            write(msgLevel, msg)
        }
    }

    /**
     * This is reached only for messages that pass the level check in log.
     */
    protected abstract fun write(msgLevel: LogLevel, msg: String)

    /**
     * The app's logger. Every name below is the same object; its calls go to [writer],
     * which writes to logcat unless another logger is set.
     */
    companion object {
        @JvmField val DEFAULT: Companion = this
        @JvmField val tree: Companion = this
        @JvmField val logger: Companion = this
        @JvmField val instance: Companion = this
        @JvmField val shared: Companion = this
        @JvmField val sink: Companion = this

        var writer: Logger2 = LogcatLogger()

        /** The message with the args put in by String.format; without args it stays as it is. */
        private fun formatted(msg: String?, vararg args: Any?): String =
            if (msg == null) "null" else if (args.isEmpty()) msg else msg.format(*args)

        private fun describe(value: Any?): String =
            if (value is Throwable) Log.getStackTraceString(value).ifEmpty { value.toString() } else value.toString()

        @JvmStatic fun log(msg: String?, vararg args: Any?) = writer.log(LogLevel.DEBUG, formatted(msg, *args))
        @JvmStatic fun log(error: Throwable) = error(error)
        @JvmStatic fun verbose(msg: String?, vararg args: Any?) = log(msg, *args)
        fun format(msg: String?, vararg args: Any?) = log(msg, *args)
        @JvmStatic fun logFormat(msg: String?, vararg args: Any?) = log(msg, *args)
        @JvmStatic fun logMessage(msg: String?) = log(msg)
        @JvmStatic fun trace(msg: String?) = log(msg)
        fun debug(msg: String?, vararg args: Any?) = log(msg, *args)
        @JvmStatic fun d(msg: String?, vararg args: Any?) = log(msg, *args)
        @JvmStatic fun info(msg: String?) = writer.log(LogLevel.INFO, formatted(msg))
        @JvmStatic fun i(msg: String?, vararg args: Any?) = writer.log(LogLevel.INFO, formatted(msg, *args))
        @JvmStatic fun logEvent(name: String?) = info(name)
        @JvmStatic fun show(msg: String?) = info(msg)
        @JvmStatic fun warn(msg: String?) = info(msg)
        /** A message or a throwable, logged with its stack trace. */
        @JvmStatic fun w(value: Any?) = writer.log(LogLevel.INFO, describe(value))
        @JvmStatic fun error(value: Any?) = writer.log(LogLevel.ERROR, describe(value))
        @JvmStatic fun e(value: Any?) = error(value)
        @JvmStatic fun b(value: Any?) = error(value)
        @JvmStatic fun logError(value: Any?) = error(value)
        @JvmStatic fun logException(value: Any?) = error(value)
        @JvmStatic fun logThrowable(value: Any?) = error(value)
    }
}

/** Writes each message that passes the level check to logcat. */
private class LogcatLogger : Logger2(LogLevel.DEBUG) {
    override fun write(msgLevel: LogLevel, msg: String) {
        val priority = when (msgLevel) {
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            else -> Log.ERROR
        }
        Log.println(priority, "KLive", msg)
    }
}

package app.logging3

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
    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    /**
     * Logs a message with [LogLevel.ERROR].
     *
     * @param msg The message string to be logged.
     */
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
}

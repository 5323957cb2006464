package app.logging3

/**
 * The Level class defines a set of standard logging levels that can be used to control logging output.
 */
enum class LogLevel { DEBUG, INFO, ERROR, NONE }

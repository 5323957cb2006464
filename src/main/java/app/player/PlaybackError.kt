/*
 * Carries an integer error code, defaulting to zero, and an optional causing exception.
 */
package app.player

class PlaybackError(val code: Int = 0, val cause: Exception? = null)

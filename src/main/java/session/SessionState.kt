package session

/**
 * Process-wide mutable state: every reader and writer shares these two values.
 */
object SessionState {
    var enabled: Boolean = false
    var label: String? = null
}

/*
 * Holds one process-wide mutable counter, exposed to Java as a static field.
 */
package app.chat3

object ChatCounters {
    @JvmField
    var attempts = 0
}

/*
 * Captures System.nanoTime once, on first use of the object, as a fixed reference point.
 */
package app.timing

object MonotonicClock {

    @JvmField
    val startTime: Long = System.nanoTime()
}

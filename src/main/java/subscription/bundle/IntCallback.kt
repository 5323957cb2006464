/*
 * Single-method callback that hands one Int value to its implementer.
 */
package subscription.bundle

interface IntCallback {
    fun accept(value: Int)
}

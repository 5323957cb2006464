/*
 * Gives implementers a single release method, which VideoPlayer inherits.
 */
package app.player

interface Releasable {
    fun release()
}

/*
 * Holds a mutable time interval and integer state, both starting at zero.
 */
package app.camera

data class RecordClipModel(
    var timeInterval: Long = 0L,
    var state: Int = 0
)

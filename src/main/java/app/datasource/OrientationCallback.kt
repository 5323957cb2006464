/*
 * Declares a single callback that receives an orientation as Int.
 */
package app.datasource

interface OrientationCallback {
    fun onOrientationChanged(orientation: Int)
}

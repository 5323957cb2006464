/*
 * A callback that receives a progress value as an integer.
 */
package app.subscription4

interface ProgressListener {
    fun onProgress(progress: Int)
}

/*
 * Reports progress as two integer counts, one gained and one lost.
 */
package app.chat3

interface ProgressListener {
    fun onProgress(gained: Int, lost: Int)
}

/*
 * Callback that receives a single integer seek value through onSeek.
 */
package app.callback

interface SeekListener {
    fun onSeek(value: Int)
}

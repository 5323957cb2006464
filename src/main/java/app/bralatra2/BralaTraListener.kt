package app.bralatra2

/**
 * Told which entry of a file list the user removed.
 */
interface BralaTraListener {
    fun onIndexChanged(index: Int)
}

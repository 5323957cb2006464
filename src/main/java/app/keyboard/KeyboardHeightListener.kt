package app.keyboard

/**
 * Called by KeyboardPopup only when the keyboard opens, closes or changes height.
 */
interface KeyboardHeightListener {
    /**
     * Receives height of keyboard.
     *
     * @param height - px, 0 when the keyboard is closed
     * @param orientation - the activity's orientation, [Configuration.ORIENTATION_UNDEFINED]
     * when the activity is gone
     */
    fun onHeightChanged(height: Int, orientation: Int)
}

package listeners

/** Told when a gift row's combo has finished, with the row's final count. */
interface ComboCompletedListener {
    fun onComboCompleted(count: Int)
}

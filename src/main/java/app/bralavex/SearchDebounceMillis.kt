package app.bralavex

/** Returns a fixed debounce duration in milliseconds. */
object SearchDebounceMillis : (CharSequence?) -> Long {
    /**
     * Ignores the text; every input, including null, waits 300 ms.
     */
    override fun invoke(text: CharSequence?): Long = 300L
}

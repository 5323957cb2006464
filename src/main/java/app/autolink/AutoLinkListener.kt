package app.autolink

/**
 * CallbackAutoLinkSpan calls this on click. A span built with a null listener ignores clicks.
 */
interface AutoLinkListener {
    /**
     * Pass the mode and the actual matched text that was clicked.
     */
    fun onAutoLinkClick(autoLinkMode: String, matchedText: String)
}

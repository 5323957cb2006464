/*
 * A single-method contract for pages that can scroll back to the top.
 */
package app.homescreen

interface ScrollableTop {
    fun scrollToTop()
}

/*
 * Row holders implementing this are notified by SwipeButtonsCallback when touch interaction begins
 * or ends.
 */
package app.swipe

interface SwipeHolder {

    /**
     * Called from clearView, once the row is released.
     */
    fun onSwipeStarted()

    /**
     * Called from onSelectedChanged when a drag or swipe begins.
     */
    fun onSwipeEnded()
}

package app.swipe

import java.util.LinkedList

/**
 * A queue of positions that keeps each position only once.
 */
class UniqueIntQueue : LinkedList<Int>() {

    /**
     * Returns false and leaves the queue unchanged when the element is already queued.
     */
    override fun add(element: Int): Boolean {
        return if (contains(element)) {
            false
        } else {
            super.add(element)
        }
    }
}

package action

/**
 * A stream page that takes the result of an activity it started (request code 101), which
 * BeLiveSwipeableViewerActivity hands to the page on screen.
 */
interface ActionFragment {
    fun handleActivityResult()
}

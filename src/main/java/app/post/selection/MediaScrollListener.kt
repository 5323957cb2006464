/*
 * Collapses and restores the fragment's mark view as the media grid scrolls. onScrolled records
 * the latest dy, and onScrollStateChanged reads it on each state change to tell the direction. The
 * listener shares the fragment's animating, mediaLoaded and markHeight fields with the rest of the
 * picker.
 */
package app.post.selection

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediaScrollListener(private val fragment: MediaPickerFragment) : RecyclerView.OnScrollListener() {
    /**
     * Vertical delta from the latest onScrolled call; a positive value means scrolling down.
     */
    private var lastScrollDy = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
               // When scrolling stops and findLastVisibleItem reports 0, mediaLoaded is set, so a
               // later upward scroll may restore the mark view.
               if (MediaPickerFragment.findLastVisibleItem(fragment) == 0) fragment.mediaLoaded = true
            }

            RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Scrolling down: collapse the mark view unless the end of the list is reached
                if (lastScrollDy > 0 && !fragment.animating) {
                    val layoutManager = checkNotNull(fragment.binding).rcvMedia.layoutManager
                    val gridLayoutManager = layoutManager as? GridLayoutManager
                    // This is -1 when the manager isn't a GridLayoutManager or nothing is visible;
                    // the lastItem >= 0 check below then skips the collapse.
                    val lastItem = gridLayoutManager?.findLastVisibleItemPosition() ?: -1
                    // Example: with 30 items, the view collapses only while the last visible
                    // position is below 29, that is, while the end isn't on screen.
                    if (lastItem < fragment.getAdapter().itemCount - 1) {
                        if (lastItem >= 0) {
                            // animating is set before the animation starts, so both branches here
                            // skip further requests while it is true.
                            fragment.animating = true
                            fragment.animateMarkHeight(checkNotNull(fragment.binding).viewMark, 1, null)
                            fragment.mediaLoaded = true
                        }
                    }
                    if (MediaPickerFragment.findLastVisibleItem(fragment) > 0) fragment.mediaLoaded = false
                }
                // Scrolling back up: restore the mark view to its measured height
                if (lastScrollDy < -20 && fragment.mediaLoaded && !fragment.animating) {
                    fragment.animating = true
                    fragment.animateMarkHeight(
                        checkNotNull(fragment.binding).viewMark,
                        fragment.markHeight,
                        null
                    )
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        lastScrollDy = dy
    }
}

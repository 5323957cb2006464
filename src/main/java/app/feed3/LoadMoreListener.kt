/*
 * Each seek event from the grid adapter asks the fragment to load the next page rather than a
 * refreshed first page.
 */
package app.feed3

import app.callback.SeekListener

internal class LoadMoreListener(private val fragment: NordeNixFragment) : SeekListener {
    override fun onSeek(position: Int) {
        fragment.run {
            loadPosts(isRefreshed = false)
        }
    }
}

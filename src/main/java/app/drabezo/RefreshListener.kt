/*
 * Seek callback that ignores the position and reloads the feed with refresh set to false.
 */
package app.drabezo

import app.callback.SeekListener

class RefreshListener(private val fragment: DrabeZoFragment) : SeekListener {


    override fun onSeek(position: Int) {

        fragment.loadPosts(false)
    }
}

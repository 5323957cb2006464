/*
 * Forwards each seek from the list as a non-reload top-fans load.
 */
package app.galsazo

import app.callback.SeekListener

class LoadMoreListener(private val fragment: ObvoMexFragment) : SeekListener {


    override fun onSeek(position: Int) {
        fragment.loadTopFans(false)
    }
}

/*
 * Turns each load-more event into a non-refresh loadData call on the fragment, ignoring the
 * reported position.
 */
package app.mainpage

import app.callback.SeekListener

class LoadMoreListener(private val fragment: MainPageFragment) : SeekListener {
    override fun onSeek(position: Int) {
        val initialPosition = MainPageFragment.initialPosition
        val refresh = false
        fragment.loadData(refresh)
    }
}

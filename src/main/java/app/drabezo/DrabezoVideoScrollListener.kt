/*
 * Switches feed playback to the most visible media position by pausing the adapter's current
 * player and starting the one the adapter holds for that position.
 */
package app.drabezo

import sg.galreno.klive.customizedView.DrabezoScrollListener

class DrabezoVideoScrollListener(
    private val adapter: DrabeZoAdapter
) :
    DrabezoScrollListener() {
    override fun onMaxVisibleMediaShow(position: Int) {
        if (position < 0) return
        val newPlayer = adapter.playersByPosition[position]
        // With no player at this position, the old one is paused and cleared, so nothing keeps
        // playing.
        if (newPlayer == null) {
            adapter.pausePlayer()
            adapter.player = null
            return
        }

        if (newPlayer.isPlaying) {
            //already play, do not need to play again.
            return
        }
        adapter.pausePlayer()
        newPlayer.playWhenReady = true
        newPlayer.playWhenReady = true
        adapter.player = newPlayer
        adapter.muted = adapter.muted
    }
}

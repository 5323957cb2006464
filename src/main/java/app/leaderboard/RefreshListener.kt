/*
 * Turns the adapter's load-more signal into a non-refresh ranking load.
 */
package app.leaderboard

import app.callback.SeekListener

class RefreshListener(private val fragment: InstreamLeaderBoardRankingFragment) : SeekListener {
    override fun onSeek(position: Int) {
        fragment.run {
            loadRanking(false)
        }
    }
}

/*
 * Treats any seek event as a request to load leaderboard data without the initial reset, ignoring
 * the position.
 */
package app.leaderboard3

import app.callback.SeekListener
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity

class LeaderBoardRefreshListener(private val activity: LeaderBoardActivity) : SeekListener {
    override fun onSeek(position: Int) {
        activity.loadLeaderBoard(initializer = false)
    }
}

/*
 * Reports taps on leaderboard rows and follow buttons, each with a position and the tapped model.
 */
package app.leaderboard.adapter

import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

interface LeaderboardCallback {
    fun onItemClick(index: Int, model: LeaderBoardRankingModel)
    fun onFollowClick(index: Int, model: LeaderBoardRankingModel)
}

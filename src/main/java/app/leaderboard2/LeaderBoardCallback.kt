/*
 * Receives leaderboard row and follow-button taps, with the row's position and model.
 */
package app.leaderboard2

import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

interface LeaderBoardCallback {
    fun onUserClicked(position: Int, model: LeaderBoardRankingModel)
    fun onFollowClicked(position: Int, model: LeaderBoardRankingModel)
}

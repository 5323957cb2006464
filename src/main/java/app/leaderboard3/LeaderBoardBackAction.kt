/*
 * Adapts LeaderBoardActivity.onBackPressed into a no-argument Unit function for callers that
 * accept a Function0.
 */
package app.leaderboard3

import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity

class LeaderBoardBackAction(private val activity: LeaderBoardActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}

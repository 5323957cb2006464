/*
 * Matches a bet request to the current session by comparing its gamePlayId with the session's
 * currentSession id; a null model or a null current session gives a null right-hand side.
 */
package app.chat2

import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameCurrentSessionModel

class SessionMatchPredicate(private val session: GameCurrentSessionModel?) : (UserBetRequestModel) -> Boolean {
    override operator fun invoke(userBet: UserBetRequestModel): Boolean {
        val currentSubtitle = userBet.gamePlayId
        return currentSubtitle == this.session?.currentSession?.id
    }
}

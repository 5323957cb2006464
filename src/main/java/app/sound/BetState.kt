/*
 * Process-wide singleton that holds a mutable list of bet requests and two counters any caller can
 * change.
 */
package app.sound

import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel

object BetState {
    @JvmField var bets: MutableList<UserBetRequestModel> = mutableListOf()

    var pendingBetCount = 0
    @JvmField var betRoundCount = 0
}

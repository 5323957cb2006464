/*
 * Holds the state of the game session now running: the session itself, the user's bet state, and
 * the lists of bet items, prices, user bets and top wins.
 */
package sg.galreno.lib.streaming.model.minigame.resonse

import app.diff.ListItem

import sg.galreno.lib.streaming.model.minigame.BetItemModel
import sg.galreno.lib.streaming.model.minigame.BetPriceModel
import sg.galreno.lib.streaming.model.minigame.GameSessionModel
import sg.galreno.lib.streaming.model.minigame.UserBetModel
import sg.galreno.lib.streaming.model.minigame.UserWinModel

/**
 * Omitted lists default to empty, but an explicit null is kept, so readers must handle null. An
 * omitted prevGamePlayId is 0.
 */
data class GameCurrentSessionModel(
    val prevGamePlayId: Int = 0,
    val topUserWins: List<UserWinModel>? = emptyList(),
    val betItems: List<BetItemModel>? = emptyList(),
    val betPrices: List<BetPriceModel>? = emptyList(),
    val userBets: List<UserBetModel>? = emptyList(),
    val currentSession: GameSessionModel,
    val user: UserBetModel
) : ListItem

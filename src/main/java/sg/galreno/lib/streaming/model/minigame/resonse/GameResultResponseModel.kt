/*
 * Holds the result of a finished game play, together with the lists of items, prices and top wins,
 * and the user's bet state.
 */
package sg.galreno.lib.streaming.model.minigame.resonse

import app.diff.ListItem

import sg.galreno.lib.streaming.model.minigame.BetItemModel
import sg.galreno.lib.streaming.model.minigame.BetPriceModel
import sg.galreno.lib.streaming.model.minigame.GameResultModel
import sg.galreno.lib.streaming.model.minigame.UserBetModel
import sg.galreno.lib.streaming.model.minigame.UserWinModel

/**
 * As in GameCurrentSessionModel, the lists default to empty only when omitted and may still be
 * null.
 */
data class GameResultResponseModel(
    val prevGamePlayId: Int = 0,
    val gamePlayResult: GameResultModel,
    val topUserWins: List<UserWinModel>? = emptyList(),
    val betItems: List<BetItemModel>? = emptyList(),
    val betPrices: List<BetPriceModel>? = emptyList(),
    val user: UserBetModel
) : ListItem

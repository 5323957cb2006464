/*
 * Request body for placing a bet, naming the item, the price and the game play.
 */
package sg.galreno.lib.streaming.model.minigame.request

data class UserBetRequestModel(
    val betItemId: Int,
    val betPriceId: Int,
    val gamePlayId: Int
)

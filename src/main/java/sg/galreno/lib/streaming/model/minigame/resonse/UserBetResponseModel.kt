/*
 * Pairs a bet request with the user's bet state returned for it.
 */
package sg.galreno.lib.streaming.model.minigame.resonse

import sg.galreno.lib.streaming.model.minigame.UserBetModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel

data class UserBetResponseModel(
    val user: UserBetModel,
    val request: UserBetRequestModel
)

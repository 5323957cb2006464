/*
 * Handles results of a poke-back gift call: on success it refreshes the current user's totals from
 * the response sender, then sends the poke message; any other Result is ignored.
 */
package viewmodel

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.UserModel

internal class PokeBackCollector(
    private val viewModel: StreamViewModel,
    private val hostUsername: String,
    private val pokeModel: PokeModel,
    private val userModel: UserModel
) : FlowCollector<Result<SendGiftResponseModel>> {

    override suspend fun emit(value: Result<SendGiftResponseModel>) {
        when (value) {
            is Result.Success -> {
                // A null sender skips only the totals update; the poke message is still sent
                // afterwards.
                value.data.sender?.let {
                    viewModel.updateSenderInfo(
                        it.totalBean,
                        it.totalGold,
                        it.totalGoldFans,
                        it.level
                    )
                }
                viewModel.sendPokeMessage(hostUsername, pokeModel, userModel, value.data)
            }
            else -> Unit
        }
    }

}

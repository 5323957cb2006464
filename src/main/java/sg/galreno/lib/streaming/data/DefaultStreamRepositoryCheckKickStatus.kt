/*
 * Packs the user id and stream slug into a LiveCommandModel and returns the client's kick-status
 * response without reading it.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.LiveCommandModel

suspend fun DefaultStreamRepository.checkKickStatus(userId: Int, slug: String): BaseResponseModel<Boolean> {
    val checkKickModel = LiveCommandModel(userId = userId, slug = slug)
    return client.checkKickStatus(checkKickModel)
}

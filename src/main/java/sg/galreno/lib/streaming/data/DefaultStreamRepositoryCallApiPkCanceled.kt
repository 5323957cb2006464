/*
 * Sends a typed PKCancelRequestModel, not a string map like the accept and leave calls, and
 * returns the client's Boolean response.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.request.PKCancelRequestModel

suspend fun DefaultStreamRepository.callApiPkCanceled(ownerSlug: String, opponentUserId: Int): BaseResponseModel<Boolean> {
        // The opponent is named by user id here rather than by slug.
        val pKCancelRequestModel = PKCancelRequestModel(ownerSlug = ownerSlug, opponentUserId = opponentUserId)
        return client.callApiPkCanceled(pKCancelRequestModel)
}

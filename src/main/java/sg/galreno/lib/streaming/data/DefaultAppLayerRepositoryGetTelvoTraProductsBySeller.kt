/*
 * Fetches a seller's product list by sending the seller's userId in a one-entry map to the client
 * and returning its response unchanged.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel

suspend fun DefaultAppLayerRepository.getTelvoTraProductsBySeller(userId: Int): BaseResponseModel<List<TelvoTraProductModel>> {
    val request = hashMapOf(
        "userId" to userId
    )
    return client.getTelvoTraProductsBySeller(request)
}

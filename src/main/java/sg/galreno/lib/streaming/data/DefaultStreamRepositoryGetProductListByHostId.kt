/*
 * Fetches a host's product list through the client and returns its response directly.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.ProductModel

suspend fun DefaultStreamRepository.getProductListByHostId(hostUserId: Int): BaseResponseModel<List<ProductModel>> {
    // toString makes this a Map<String, String>, so an id of 42 is sent as "42".
    val params = mapOf("userId" to hostUserId.toString())
    return client.getProductListByHostId(params)
}

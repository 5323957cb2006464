/*
 * Asks the client for an order's PDPA content by sending the order number in a one-entry request
 * map.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel

suspend fun DefaultAppLayerRepository.checkTelvoTraPDPA(orderNumber: String): BaseResponseModel<TelvoTraPDPAContentModel> {
    val request = hashMapOf(
        "orderNumber" to orderNumber
    )
    return client.checkTelvoTraPDPA(request)
}

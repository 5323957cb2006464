package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

/**
 * Sends the same single orderNumber field as checkTelvoTraPDPA; only the client call differs.
 */
suspend fun DefaultAppLayerRepository.updateTelvoTraPDPA(orderNumber: String): BaseResponseModel<Boolean> {
    val request = hashMapOf(
        "orderNumber" to orderNumber
    )
    return client.updateTelvoTraPDPA(request)
}

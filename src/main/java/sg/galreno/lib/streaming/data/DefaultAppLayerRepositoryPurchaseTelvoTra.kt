package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel

/**
 * The deal id is sent under the key "id", not "telvotraId", alongside streamId.
 */
suspend fun DefaultAppLayerRepository.purchaseTelvoTra(
    telvotraId: Int,
    streamId: Int
): BaseResponseModel<TelvoTraPurchaseResponseModel> {
    val map = hashMapOf(
        "id" to telvotraId,
        "streamId" to streamId
    )
    return client.purchaseTelvoTra(map)
}

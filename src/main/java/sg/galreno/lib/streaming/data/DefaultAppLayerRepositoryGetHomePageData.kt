/*
 * Requests home page data for one block by putting blockIndex in a single-key map and passing it
 * to the client.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel

suspend fun DefaultAppLayerRepository.getHomePageData(blockIndex: Int): BaseResponseModel<MainPageDataModel> {
    val request = mapOf(
        "blockIndex" to blockIndex
    )
    return client.getHomePageData(request)
}

/*
 * Builds the same BeginStreamRequestModel as beginStream, but sends it through the client's IVS
 * begin call and returns that response unchanged.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel

suspend fun DefaultStreamRepository.beginStreamIvs(slug: String): BaseResponseModel<Boolean> {
    val beginStreamModel = BeginStreamRequestModel(slug = slug)
    return client.beginIvsStream(beginStreamModel)
}

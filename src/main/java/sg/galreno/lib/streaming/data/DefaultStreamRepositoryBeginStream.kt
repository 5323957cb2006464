/*
 * Wraps a stream slug in a BeginStreamRequestModel, passes it to the repository's client and
 * returns the client's Boolean response as is.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel

suspend fun DefaultStreamRepository.beginStream(slug: String): BaseResponseModel<Boolean> {
    val beginStreamModel = BeginStreamRequestModel(slug = slug)
    return client.beginStream(beginStreamModel)
}

/*
 * Ends a stream by slug and returns the client's response, which carries an EndStreamDataModel
 * rather than a Boolean.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.EndStreamDataModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel

suspend fun DefaultStreamRepository.endStream(slug: String): BaseResponseModel<EndStreamDataModel> {
    // The begin-stream request model is reused because only the slug is sent.
    val beginStreamModel = BeginStreamRequestModel(slug = slug)
    return client.endStream(beginStreamModel)
}

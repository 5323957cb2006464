/*
 * Looks up a stream's details by title and password, packed into a StreamDetailRequestModel,
 * through the same-named client call the slug lookup uses.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.request.StreamDetailRequestModel

internal suspend fun DefaultStreamRepository.fetchStreamDetailsByTitle(title: String, password: String): BaseResponseModel<StreamModel> {
    return client.streamDetail(
        StreamDetailRequestModel(
            title = title,
            password = password
        )
    )
}

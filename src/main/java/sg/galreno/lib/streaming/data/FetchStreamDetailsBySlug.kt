/*
 * Looks up a stream's details by sending the slug to client.streamDetail as a one-entry map keyed
 * "slug".
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.StreamModel

internal suspend fun DefaultStreamRepository.fetchStreamDetailsBySlug(slug: String): BaseResponseModel<StreamModel> {
    return client.streamDetail(
        mapOf(
            "slug" to slug
        )
    )
}

/*
 * Sends a viewer like for the stream named by slug as a one-entry map and returns the client's
 * response.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.PushViewerLikeResponse

internal suspend fun DefaultStreamRepository.pushViewerLike(slug: String): BaseResponseModel<PushViewerLikeResponse> {
    return client.pushViewerLike(
        mapOf(
            "slug" to slug
        )
    )
}

/*
 * Fetches statistics for the stream named by slug, reusing BeginStreamRequestModel as the request,
 * and returns the client's wrapped response as is.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel

internal suspend fun DefaultStreamRepository.fetchStreamStatistic(slug: String): BaseResponseModel<sg.galreno.lib.streaming.model.StreamStatisticModel> {
    return client.streamStatistic(
        BeginStreamRequestModel(
            slug = slug
        )
    )
}

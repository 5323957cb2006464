/*
 * Tells the client that the stream user with this id leaves the stream named by slug, returning
 * its boolean response unchanged.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.request.LeaveStreamRequestModel

internal suspend fun DefaultStreamRepository.leaveStream(streamUserId: Int, slug: String): BaseResponseModel<Boolean> {
    return client.leaveStream(
        request = LeaveStreamRequestModel(
            streamUserId = streamUserId,
            slug = slug,
        )
    )
}

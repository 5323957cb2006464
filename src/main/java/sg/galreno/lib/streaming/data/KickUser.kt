/*
 * Asks the client to kick the user with this id from the stream named by slug, sent as a
 * LiveCommandModel.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.LiveCommandModel

internal suspend fun DefaultStreamRepository.kickUser(userId: Int, slug: String) : BaseResponseModel<Boolean> {
    return client.kickUser(
        request = LiveCommandModel(
            userId = userId,
            slug = slug
        )
    )
}

/*
 * Asks the client to mute the user with this id in the stream named by slug, using kickUser's
 * LiveCommandModel shape.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.LiveCommandModel

internal suspend fun DefaultStreamRepository.muteUser(userId: Int, slug: String) : BaseResponseModel<Boolean> {
    return client.muteUser(
        request = LiveCommandModel(
            userId = userId,
            slug = slug
        )
    )
}

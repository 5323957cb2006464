/*
 * Uses the same LiveCommandModel as the kick check, sends it to the client's mute-status call and
 * returns the response unchanged.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.LiveCommandModel

suspend fun DefaultStreamRepository.checkMuteStatus(userId: Int, slug: String): BaseResponseModel<Boolean> {
    val muteCheckModel = LiveCommandModel(userId = userId, slug = slug)
    return client.checkMuteStatus(muteCheckModel)
}

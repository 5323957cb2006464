/*
 * Sends the mission id and stage as a two-key request map through the client and returns its
 * Boolean response.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

suspend fun DefaultAppLayerRepository.claimDailyMission(
    missionId: Int,
    stage: Int
): BaseResponseModel<Boolean> {
    val request = mapOf(
        "missionId" to missionId,
        "stage" to stage
    )
    return client.claimDailyMission(request)
}

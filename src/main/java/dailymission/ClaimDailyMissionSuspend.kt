/*
 * Claims a plain daily mission and collects results into claimMissionData.
 */
package dailymission

import cv.a_2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.DailyMissionItemModel

/**
 * The repository gets model.missionId; the missionId argument only goes into the posted response.
 */
internal suspend fun DailyMissionViewModel.claimDailyMissionSuspend(
    model: DailyMissionItemModel,
    missionId: Int
) {
    // A plain mission has no stage.
    repository.claimDailyMission(
        model.missionId,
        0
    )
        .catch { a_2.b(it) }
        .collect(ClaimDailyMissionCollector(model, missionId, this))
}

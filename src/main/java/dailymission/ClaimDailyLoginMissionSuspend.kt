/*
 * Claims a login-mission stage through the repository and hands each result to a collector that
 * updates the item and the claim LiveData.
 */
package dailymission

import cv.a_2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.DailyLoginMissionItemModel

internal suspend fun DailyMissionViewModel.claimDailyLoginMissionSuspend(
    model: DailyLoginMissionItemModel
) {
    val stage = model.stage

    // 4 claims the stage as a daily login mission
    repository.claimDailyMission(
        4,
        stage
    )
        .catch { a_2.b(it) }
        .collect(ClaimDailyLoginMissionCollector(model, this))
}

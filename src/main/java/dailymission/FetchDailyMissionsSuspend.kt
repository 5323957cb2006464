/*
 * Loads daily missions; only upstream flow errors reach the catch, not collector errors.
 */
package dailymission

import cv.a_2
import kotlinx.coroutines.flow.catch

internal suspend fun DailyMissionViewModel.fetchDailyMissionsSuspend() {
    repository.getDailyMissions()
        .catch { a_2.b(it) }
        .collect(FetchDailyMissionsCollector(this))
}

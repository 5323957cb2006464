/*
 * Loads login missions, routing flow errors to a_2.b and results into loginMissionsData.
 */
package dailymission

import cv.a_2
import kotlinx.coroutines.flow.catch

internal suspend fun DailyMissionViewModel.fetchDailyLoginMissionsSuspend() {
    repository.getDailyLoginMissions()
        .catch { a_2.b(it) }
        .collect(FetchDailyLoginMissionsCollector(this))
}

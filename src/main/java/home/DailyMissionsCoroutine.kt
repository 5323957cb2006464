package home

import app.logging3.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/**
 * Loads the daily login missions into [HomeViewModel.dailyLoginMissions]; errors are only logged.
 */
class DailyMissionsCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getDailyLoginMissions()
            .catch { Logger2.logError(it) }
            .collect { viewModel.dailyLoginMissions.postValue(it) }
    }
}

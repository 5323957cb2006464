/*
 * Requests one leaderboard page. When clearAll is true, the view model's nextId is reset to 0 so
 * paging restarts. The request carries the current nextId. Results pass through
 * RefreshingFlowCollector into LeaderboardResultCollector, and upstream errors are only logged.
 */
package app.galsazo

import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.request.LeaderboardRequestModel

suspend fun ObvoMexDialogViewModel.leaderboard(
    clearAll: Boolean,
    period: Int,
    pageSize: Int
) {
    if (clearAll) {
        nextId = 0
    }

    LeaderboardRequestModel(period, pageSize)
        .apply { nextId = this@leaderboard.nextId }
        .run {
            appLayerRepository.getLeaderboard(this).catch { Logger2.logError(it) }
                .collect(RefreshingFlowCollector(LeaderboardResultCollector(this@leaderboard),
                    refreshing = clearAll))
        }
}

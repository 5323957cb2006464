package app.achievement

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.AchievementRequestModel

/**
 * Requests one page of achievements for the view model's user and emits
 * every result into [scope]; errors of the flow are logged.
 */
suspend fun getUserAchievement(
    scope: LiveDataScope<Result<*>?>,
    viewModel: AchievementBoardViewModel,
    page: Int
) {
    val repository = viewModel.appLayerRepository
    // Every request asks for a fixed 20 items. A flow error is only logged; results already
    // emitted stay in scope.
    repository.getAchievement(
        AchievementRequestModel(
            viewModel.userId,
            page,
            20
        )
    )
        .catch { error ->
            Logger2.error(error)
        }
        .collect(
            AchievementFetchCollector(scope)
        )
}

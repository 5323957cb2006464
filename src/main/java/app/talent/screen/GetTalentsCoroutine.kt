/*
 * Collects the repository's talent flow into LiveData. Each successful list is cached on the view
 * model and re-filtered, and every result, success or not, is then emitted to observers.
 */
package app.talent.screen

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.talent.TalentModel

public suspend fun LiveDataScope<Result<List<TalentModel>>>.getTalentsCoroutine(
    viewModel: TalentsViewModel,
    filter: Int,
    sortOrder: Int
): Unit {
    // Upstream errors are logged and then end the flow, so observers get no emission for them.
    viewModel.talentRepository.getTalents()
        .catch { e ->
            Logger2.error(e)
        }
        .collect { result ->
            if (result is Result.Success) {
                viewModel.allTalents = result.data
                viewModel.applyFilterAndSort(filter, sortOrder)
            }

            emit(value = result)
        }
}

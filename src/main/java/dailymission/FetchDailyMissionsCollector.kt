/*
 * Posts each daily-mission result, including failures, straight to missionsData; postValue makes
 * this callable from the collecting coroutine's thread.
 */
package dailymission

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.DailyMissionResponseModel

internal class FetchDailyMissionsCollector(
    private val viewModel: DailyMissionViewModel
) : FlowCollector<Result<DailyMissionResponseModel>> {
    override suspend fun emit(result: Result<DailyMissionResponseModel>) {
        viewModel.missionsData.postValue(result)
    }
}

/*
 * Forwards every login-mission result, success or not, unchanged to loginMissionsData.
 */
package dailymission

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel

internal class FetchDailyLoginMissionsCollector(
    private val viewModel: DailyMissionViewModel
) : FlowCollector<Result<DailyLoginMissionResponseModel>> {
    /**
     * Unlike the claim collectors, failures are posted too, so observers must handle every Result
     * case.
     */
    override suspend fun emit(result: Result<DailyLoginMissionResponseModel>) {
        viewModel.loginMissionsData.postValue(result)
    }
}

/*
 * Applies a claim result: a successful true claim sets the item's status to 1, and every success
 * is posted with the mission id.
 */
package dailymission

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.ClaimDailyMissionResponseModel
import sg.galreno.lib.streaming.model.DailyMissionItemModel

internal class ClaimDailyMissionCollector(
    private val model: DailyMissionItemModel,
    private val missionId: Int,
    private val viewModel: DailyMissionViewModel
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(result: Result<Boolean>) {
        // Non-Success results post nothing, so observers of claimMissionData get no update for
        // them.
        when (result) {
            is Result.Success -> {
                if (result.data) {
                    model.status = 1
                }

                // The item is posted even when data is false, and in that case it is unchanged.
                viewModel.claimMissionData.postValue(
                    Result.Success(
                        ClaimDailyMissionResponseModel(
                            result.data,
                            missionId,
                            model
                        )
                    )
                )
            }

            else -> {

            }
        }
    }
}

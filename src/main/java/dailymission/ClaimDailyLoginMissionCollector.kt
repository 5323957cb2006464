package dailymission

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.ClaimDailyLoginMissionResponseModel
import sg.galreno.lib.streaming.model.DailyLoginMissionItemModel

internal class ClaimDailyLoginMissionCollector(
    private val model: DailyLoginMissionItemModel,
    private val viewModel: DailyMissionViewModel
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(result: Result<Boolean>) {
        // A Success marks the item claimed only when data is true. Other results are ignored,
        // so observers see no update.
        when (result) {
            is Result.Success -> {
                if (result.data == true) model.isClaimed = true

                viewModel.claimLoginMissionData.postValue(
                    Result.Success(
                        ClaimDailyLoginMissionResponseModel(
                            result.data,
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

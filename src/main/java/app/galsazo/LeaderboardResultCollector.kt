/*
 * Copies the next page id from each successful page into the view model. It then posts every
 * result, success or not, to mutableResult, which feeds both result and errors().
 */
package app.galsazo

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

class LeaderboardResultCollector(
    private val viewModel: ObvoMexDialogViewModel
) : FlowCollector<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> {

    override suspend fun emit(value: Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>) {
        if (value is Result.Success) {
            viewModel.nextId = value.data.nextId
        }

        viewModel.mutableResult.postValue(value)
    }
}

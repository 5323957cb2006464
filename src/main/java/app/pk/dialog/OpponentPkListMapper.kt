/*
 * Converts a paged result of recent streams into a paged result of PK opponent configs and
 * forwards it to another collector. Along the way it writes the page cursor and end flag back into
 * the view model. Loading, error and idle results keep their kind and carry nothing over. Every
 * successful page carries the refresh flag that was given at construction.
 */
package app.pk.dialog

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class OpponentPkListMapper(
    private val downstream: FlowCollector<Result<BaseDataPagingResponseModel<PKConfig>>>,
    private val viewModel: PkOpponentPickerViewModel,
    private val refresh: Boolean
) : FlowCollector<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<StreamsRecentEntity>>) {
        downstream.emit(when (value) {
            is Result.Success -> {
                value.data.let {
                    val pkConfigs = it.result?.map {
                        val streamer = it.publisher!!
                        PKConfig(it.slug ?: "", streamer.userId, streamer.userName ?: "", streamer.displayName ?: "", streamer.userImage)
                    }

                    // The cursor is stored before the page is emitted. A later load therefore
                    // reads the new nextId, even though the LiveData update is posted
                    // asynchronously.
                    viewModel.nextId = it.nextId
                    viewModel.isEnd = it.isEnd

                    Result.Success(BaseDataPagingResponseModel(it.nextId, it.isEnd, it.totalRecords, pkConfigs, refresh))
                }
            }
            Result.Loading -> Result.Loading
            is Result.GenericError -> Result.GenericError(value.code, value.message)
            Result.Idle -> Result.Idle
        })
    }
}

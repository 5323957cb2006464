/*
 * Keeps only tags with showPreLive set in successful tag-list results and passes every other
 * result through unchanged.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.TagListLiveStreamModel

class PreLiveFilterCollector(
    private val collector: FlowCollector<Result<List<TagListLiveStreamModel>>>,
    private val viewModel: StreamViewModel
) : FlowCollector<Result<List<TagListLiveStreamModel>>> {

    override suspend fun emit(value: Result<List<TagListLiveStreamModel>>) {
        // Successful results keep only the tags shown in pre-live
        val emitValue = if (value is Result.Success) {
            // A new Success with a new list is built: tags marked true, false, true give a two-tag
            // list, and a list where every tag is false becomes empty.
            Result.Success(value.data.filterIndexed { _, tag -> tag.showPreLive })
        } else {
            value
        }
        collector.emit(emitValue)
    }
}

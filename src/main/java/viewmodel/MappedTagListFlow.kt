/*
 * Wraps a tag-list flow so that collecting it sends every upstream result through the pre-live
 * filter before the downstream collector sees it; nothing runs until collect is called.
 */
package viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.TagListLiveStreamModel

class MappedTagListFlow(
    private val flow: Flow<Result<List<TagListLiveStreamModel>>>,
    private val viewModel: StreamViewModel
) : Flow<Result<List<TagListLiveStreamModel>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<TagListLiveStreamModel>>>) {
        flow.collect(PreLiveFilterCollector(collector, viewModel))
    }
}

/*
 * Gets the live-stream tag list from the stream repository, keeps only pre-live tags in successful
 * results, logs any upstream failure and forwards each result to the LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.TagListLiveStreamModel

class GetTagListLiveStreamContinuation(private val viewModel: StreamViewModel) {

    suspend operator fun invoke(collector: LiveDataScope<Result<List<TagListLiveStreamModel>>>) {
        MappedTagListFlow(flow = viewModel.streamRepository.getTagListLiveStream(), viewModel = viewModel)
            .catch(TagListErrorHandler()::invoke)
            .collect(LiveDataCollector(collector))
    }
}

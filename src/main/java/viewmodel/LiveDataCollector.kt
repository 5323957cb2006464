/*
 * Forwards each tag-list result unchanged into the LiveData scope; in the tag-list chain it comes
 * after the pre-live filter and the error catch.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.model.TagListLiveStreamModel

class LiveDataCollector(
    private val collector: LiveDataScope<Result<List<TagListLiveStreamModel>>>
) : FlowCollector<Result<List<TagListLiveStreamModel>>> {

    override suspend fun emit(value: Result<List<TagListLiveStreamModel>>) {
        collector.emit(value)
    }
}

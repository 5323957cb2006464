package app.home.feed

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.PopularByTagRequestModel
import sg.galreno.lib.streaming.model.request.StreamsByRegionRequest

/**
 * Loads one page of a home tab's live streams, by tag (and club) or by region, and emits it
 * mapped to explore rows. A refresh starts again from the first page; the end of the list is
 * kept in [HomeTagPagingCollector.hasMore].
 */
class GetStreamsByTagCoroutine(
    private val refresh: Boolean,
    private val viewModel: HomeTagPagingCollector,
    private val isRegion: Boolean,
    private val page: Int,
    private val type: Int,
    private val clubId: Int,
    private val reload: Boolean,
) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        if (refresh) viewModel.nextPageId = 0
        val streams = if (isRegion) {
            viewModel.appLayerRepository.getStreamsByRegion(StreamsByRegionRequest(type).apply { nextId = viewModel.nextPageId })
        } else {
            viewModel.appLayerRepository.getStreamsByTag(PopularByTagRequestModel().apply {
                tagId = type
                clubId = this@GetStreamsByTagCoroutine.clubId
                nextId = viewModel.nextPageId
            })
        }
        streams.catch { Logger2.logError(it) }.collect(StreamMapCollector(FlowCollector { result ->
            if (result is Result.Success<*>) {
                val data = result.data as sg.galreno.lib.streaming.model.BaseDataPagingResponseModel<*>
                viewModel.nextPageId = data.nextId
                viewModel.hasMore = data.isEnd
            }
            scope.emit(result)
        }, viewModel))
    }
}

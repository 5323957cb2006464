/*
 * Requests one page of videos from the view model's nextPageId, logs any upstream error, and sends
 * each result through KKVideosMapCollector into KKVideosCollector.
 */
package app.mirovan

import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

class KKVideosLoader(private val viewModel: KKViewModel) {
    suspend fun load() {
        viewModel.appLayerRepository.getKKVideos(BasePagingRequestModel(viewModel.nextPageId))
            .catch { KKVideosErrorHandler.handle(it) }
            .collect(KKVideosMapCollector(KKVideosCollector(viewModel), viewModel))
    }
}

package app.home.feed

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch

/** Emits the regions of the region tab's category strip. */
class GetRegionCategoriesCoroutine(private val viewModel: HomeTagPagingCollector) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.appLayerRepository.getRegionCategories()
            .catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}
